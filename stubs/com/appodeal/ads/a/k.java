// Stand-in for the Appodeal SDK's user segments (an ad service, not served here): the server's
// segment list, and how often segments were re-evaluated.
package com.appodeal.ads.a;

import android.content.Context;

import org.json.JSONArray;

public class k {
    public static JSONArray segments = new JSONArray();
    public static int evaluations;

    public static void a(Context context, JSONArray list) {
        segments = list != null ? list : new JSONArray();
        a(context);
    }

    public static void a(Context context) {
        evaluations++;
    }
}
