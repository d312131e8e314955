// Stand-in for the ad SDK's rewarded ad (an ad service, not served here).
package unnamed;

import com.appodeal.ads.f;

public class RewardedAdObject extends f {
    public RewardedAdObject(NetworkParams params) {
        super(params.json.optString("id"), params.json.optDouble("ecpm", 0));
    }
}
