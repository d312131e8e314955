// Stand-in for the ad SDK's banner controller holder (an ad service, not served here).
package unnamed;

import com.appodeal.ads.AdType;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

public class BannerAds {
    private static AdController<f, j<f>, AdTypeConfig> instance;

    public static synchronized AdController<?, ?, ?> getInstance() {
        if (instance == null) {
            instance = PlainAds.create(AdType.Banner);
        }
        return instance;
    }
}
