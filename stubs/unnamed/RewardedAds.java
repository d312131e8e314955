// Stand-in for the ad SDK's holder of the rewarded and interstitial controllers (an ad service, not
// served here). The interstitial controller reports to InterstitialManager's interstitial handler,
// the rewarded one to the RewardedVideoManager held here.
package unnamed;

import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdType;

public class RewardedAds {
    public static class RewardedParams extends AdTypeConfig<RewardedParams> {
        public RewardedParams() {
            super("rewarded_video", "debug_rewarded_video");
        }
    }

    public static final RewardedVideoManager manager = new RewardedVideoManager();
    private static AdController<InterstitialAdObject, InterstitialAdRequest, RewardedParams> interstitial;
    private static AdController<RewardedAdObject, RewardedAdRequest, RewardedParams> rewarded;

    public static synchronized AdController<InterstitialAdObject, InterstitialAdRequest, RewardedParams> getController() {
        if (interstitial == null) {
            interstitial = new AdController<InterstitialAdObject, InterstitialAdRequest, RewardedParams>(
                    new BaseAdHandler<InterstitialAdObject, InterstitialAdRequest, Object>(
                            InterstitialManager.getInstance().interstitialHandler),
                    AdType.Interstitial, com.appodeal.ads.a.f.c()) {
                @Override
                public InterstitialAdObject createNetworkAdWrapper(InterstitialAdRequest request, AdNetwork<?> network, NetworkParams params) {
                    return new InterstitialAdObject(params);
                }

                @Override
                public InterstitialAdRequest createAdRequest(RewardedParams params) {
                    return new InterstitialAdRequest();
                }

                @Override
                public boolean isAutoCacheEnabled() {
                    return InterstitialManager.getInstance().isAutoCacheEnabled();
                }

                @Override
                public void startCaching(Context context) {
                    InterstitialManager.getInstance().interstitialHandler.requestAd(context, new RewardedParams());
                }
            };
        }
        return interstitial;
    }

    public static synchronized AdController<RewardedAdObject, RewardedAdRequest, RewardedParams> getInstance() {
        if (rewarded == null) {
            rewarded = new AdController<RewardedAdObject, RewardedAdRequest, RewardedParams>(
                    new BaseAdHandler<RewardedAdObject, RewardedAdRequest, Object>(manager),
                    AdType.Rewarded, com.appodeal.ads.a.f.c()) {
                @Override
                public RewardedAdObject createNetworkAdWrapper(RewardedAdRequest request, AdNetwork<?> network, NetworkParams params) {
                    return new RewardedAdObject(params);
                }

                @Override
                public RewardedAdRequest createAdRequest(RewardedParams params) {
                    return new RewardedAdRequest();
                }

                @Override
                public void startCaching(Context context) {
                    loadAd(context, new RewardedParams());
                }
            };
        }
        return rewarded;
    }
}
