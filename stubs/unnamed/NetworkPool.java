// Stand-in for the ad SDK's network pool (an ad service, not served here). parse takes the config's
// "ads" entries into all; commit splits all into primary (entries without "precache": true) and
// secondary (precache entries), both by eCPM, highest first. copy gives independent lists.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkPool {
    public List<JSONObject> primary = new ArrayList<>();
    public List<JSONObject> secondary = new ArrayList<>();
    public List<JSONObject> all = new ArrayList<>();

    public void parse(JSONObject config) {
        all = new ArrayList<>();
        JSONArray ads = config.optJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject entry = ads.optJSONObject(i);
                if (entry != null) {
                    all.add(entry);
                }
            }
        }
        commit();
    }

    public NetworkPool copy() {
        NetworkPool copy = new NetworkPool();
        copy.all = new ArrayList<>(all);
        copy.primary = new ArrayList<>(primary);
        copy.secondary = new ArrayList<>(secondary);
        return copy;
    }

    public void commit() {
        primary = new ArrayList<>();
        secondary = new ArrayList<>();
        for (JSONObject entry : all) {
            (entry.optBoolean("precache") ? secondary : primary).add(entry);
        }
        Comparator<JSONObject> byEcpm = (a, b) -> Double.compare(b.optDouble("ecpm", 0), a.optDouble("ecpm", 0));
        primary.sort(byEcpm);
        secondary.sort(byEcpm);
    }
}
