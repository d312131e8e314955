// Stand-in helper for the ad SDK's banner and native controllers (an ad service, not served here):
// plain requests and ads, and a handler with no listener.
package unnamed;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdType;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

class PlainAds {
    static AdController<f, j<f>, AdTypeConfig> create(final AdType adType) {
        return new AdController<f, j<f>, AdTypeConfig>(
                new BaseAdHandler<f, j<f>, Object>(new AdListener<j<f>, f, Object>() {
                }), adType, com.appodeal.ads.a.f.c()) {
            @Override
            public f createNetworkAdWrapper(j<f> request, AdNetwork<?> network, NetworkParams params) {
                return new f(params.json.optString("id"), params.json.optDouble("ecpm", 0));
            }

            @Override
            public j<f> createAdRequest(AdTypeConfig params) {
                return new j<>(adType);
            }
        };
    }
}
