// Stand-in for the ad SDK's native controller holder (an ad service, not served here), which also
// keeps the reward the server's settings give for a finished video.
package unnamed;

import com.appodeal.ads.AdType;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

public class NativeAds {
    public static double rewardAmount;
    public static String rewardCurrency;
    private static AdController<f, j<f>, AdTypeConfig> instance;

    public static synchronized AdController<?, ?, ?> getInstance() {
        if (instance == null) {
            instance = PlainAds.create(AdType.Native);
        }
        return instance;
    }

    public static double getRewardAmount() {
        return rewardAmount;
    }

    public static String getRewardCurrency() {
        return rewardCurrency;
    }
}
