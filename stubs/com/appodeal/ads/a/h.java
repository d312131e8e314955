// Stand-in for the Appodeal SDK's server-side user data (an ad service, not served here): kept as
// sent; a() tells whether it changed.
package com.appodeal.ads.a;

import org.json.JSONObject;

public class h {
    private static final h instance = new h();

    public String data;

    public static h a() {
        return instance;
    }

    public boolean a(JSONObject userData) {
        String text = userData != null ? userData.toString() : null;
        boolean changed = text != null && !text.equals(data);
        if (changed) {
            data = text;
        }
        return changed;
    }
}
