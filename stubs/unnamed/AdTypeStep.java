// Stand-in for the ad SDK's ad type step (an ad service, not served here): keeps the entries whose
// "type" names this ad type, or that name none.
package unnamed;

import com.appodeal.ads.AdRequest2;
import com.appodeal.ads.AdType;
import com.appodeal.ads.config.Step;

import java.util.List;

import org.json.JSONObject;

public class AdTypeStep extends Step {
    public final AdType adType;

    public AdTypeStep(AdType adType) {
        this.adType = adType;
    }

    @Override
    public void apply(NetworkPool network, List<JSONObject> all, AdRequest2 adRequest) {
        all.removeIf(entry -> entry.has("type") && !adType.name().equalsIgnoreCase(entry.optString("type")));
    }
}
