// Stand-in for the ad SDK's interstitial request (an ad service, not served here).
package unnamed;

import com.appodeal.ads.AdType;
import com.appodeal.ads.j;

public class InterstitialAdRequest extends j<InterstitialAdObject> {
    public InterstitialAdRequest() {
        super(AdType.Interstitial);
    }
}
