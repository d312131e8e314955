// Stand-in for the Appodeal SDK's in-app purchase tracker (an ad service, not served here): it adds
// the purchases made this session to a request. This app makes none, so nothing is added.
package com.appodeal.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class x {
    private static final x instance = new x();

    public final JSONArray purchases = new JSONArray();

    public static x a() {
        return instance;
    }

    /** Drops purchases already sent: none are ever recorded here. */
    public void d() {
    }

    public void b(Context context, JSONObject params) throws JSONException {
        if (purchases.length() > 0) {
            params.put("inapps", purchases);
        }
    }
}
