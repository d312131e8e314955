// Stand-in for the ad SDK's network params (an ad service, not served here): the waterfall entry a
// network loads from.
package unnamed;

import org.json.JSONObject;

public class NetworkParams {
    public final JSONObject json;

    public NetworkParams(JSONObject json) {
        this.json = json;
    }
}
