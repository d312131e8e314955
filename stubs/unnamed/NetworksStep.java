// Stand-in for the ad SDK's networks step (an ad service, not served here): keeps the entries whose
// network ("status") is in the config's network list; with no list, all stay.
package unnamed;

import com.appodeal.ads.AdRequest2;
import com.appodeal.ads.config.Step;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworksStep extends Step {
    public final JSONArray networks;

    public NetworksStep(JSONArray networks) {
        this.networks = networks;
    }

    @Override
    public void apply(NetworkPool network, List<JSONObject> all, AdRequest2 adRequest) {
        if (networks == null) {
            return;
        }
        Set<String> names = new HashSet<>();
        for (int i = 0; i < networks.length(); i++) {
            names.add(networks.optString(i));
        }
        all.removeIf(entry -> !names.contains(entry.optString("status")));
    }
}
