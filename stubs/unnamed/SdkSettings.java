// Stand-in for the ad SDK's server settings (an ad service, not served here): the COPPA flag and
// the reward for a finished video, as a /get response gives them.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class SdkSettings {
    public static boolean coppa;

    public static void update(Context context, JSONObject settings) {
        if (settings.has("coppa")) {
            coppa = settings.optBoolean("coppa");
        }
        JSONObject reward = settings.optJSONObject("reward");
        if (reward != null) {
            NativeAds.rewardAmount = reward.optDouble("amount", 0);
            NativeAds.rewardCurrency = reward.optString("currency", null);
        }
    }

    public static boolean getCoppa() {
        return coppa;
    }
}
