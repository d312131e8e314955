// Stand-in for the ad SDK's rewarded request (an ad service, not served here): finished once its ad
// reported a finish.
package unnamed;

import com.appodeal.ads.AdType;
import com.appodeal.ads.j;

public class RewardedAdRequest extends j<RewardedAdObject> {
    public RewardedAdRequest() {
        super(AdType.Rewarded);
    }

    public boolean isFinished() {
        return finishTime != 0;
    }
}
