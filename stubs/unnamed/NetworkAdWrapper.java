// Stand-in for the ad SDK's video ad of one network (an ad service, not served here): id and eCPM
// come from its waterfall entry.
package unnamed;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.f;

import org.json.JSONObject;

public class NetworkAdWrapper extends f {
    public final VideoRequest request;
    public final AdNetwork<?> network;
    public final NetworkParams params;

    public NetworkAdWrapper(VideoRequest request, AdNetwork<?> network, NetworkParams params) {
        super(params.json.optString("id"), params.json.optDouble("ecpm", 0));
        this.request = request;
        this.network = network;
        this.params = params;
    }

    public JSONObject getJsonData() {
        return params.json;
    }

    public AdNetwork getNetwork() {
        return network;
    }
}
