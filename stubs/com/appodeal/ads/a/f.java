// Stand-in for the Appodeal SDK's placements (an ad service, not served here): a server list is
// parsed, then made current; the one named "default", or id 0, is the default placement.
package com.appodeal.ads.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class f {
    public static List<e> pending = new ArrayList<>();
    public static List<e> current = new ArrayList<>();

    public static void a(JSONArray placements) {
        List<e> parsed = new ArrayList<>();
        if (placements != null) {
            for (int i = 0; i < placements.length(); i++) {
                JSONObject placement = placements.optJSONObject(i);
                if (placement != null) {
                    parsed.add(new e(placement.optInt("id"), placement.optString("name")));
                }
            }
        }
        pending = parsed;
    }

    public static void b() {
        current = pending;
    }

    public static e c() {
        for (e placement : current) {
            if ("default".equals(placement.name)) {
                return placement;
            }
        }
        return new e(0, "default");
    }
}
