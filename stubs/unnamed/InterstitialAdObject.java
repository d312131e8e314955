// Stand-in for the ad SDK's interstitial ad (an ad service, not served here).
package unnamed;

import com.appodeal.ads.f;

public class InterstitialAdObject extends f {
    public InterstitialAdObject(NetworkParams params) {
        super(params.json.optString("id"), params.json.optDouble("ecpm", 0));
    }
}
