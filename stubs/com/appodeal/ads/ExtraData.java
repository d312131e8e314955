// Stand-in for the Appodeal SDK's extra data the app may attach to requests (an ad service, not
// served here).
package com.appodeal.ads;

import org.json.JSONObject;

public class ExtraData {
    private static final JSONObject data = new JSONObject();

    public static JSONObject a() {
        return data;
    }
}
