// Stand-in for the Appodeal SDK's add-on service description (an ad service, not served here).
package com.appodeal.ads;

public class ApdService {
    public final String name;
    public final String version;
    public final String sdkVersion;

    public ApdService(String name, String version, String sdkVersion) {
        this.name = name;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
