// Stand-in for the ad SDK's interstitial entry (an ad service, not served here): the interstitial
// controller, and whether banners may be large.
package unnamed;

public class InterstitialAds {
    public static boolean largeBanners;

    public static AdController<InterstitialAdObject, InterstitialAdRequest, RewardedAds.RewardedParams> getController() {
        return RewardedAds.getController();
    }

    public static AdController<?, ?, ?> getInstance() {
        return getController();
    }

    public static boolean isLargeBannersEnabled() {
        return largeBanners;
    }
}
