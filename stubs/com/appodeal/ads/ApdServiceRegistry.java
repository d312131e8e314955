// Stand-in for the Appodeal SDK's registry of add-on services (an ad service, not served here): the
// services registered, by name. None ships with this app.
package com.appodeal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApdServiceRegistry {
    private static final ApdServiceRegistry instance = new ApdServiceRegistry();

    private final Map<String, ApdService> services = new LinkedHashMap<>();

    public static ApdServiceRegistry getInstance() {
        return instance;
    }

    public Map<String, ApdService> getServices() {
        return services;
    }
}
