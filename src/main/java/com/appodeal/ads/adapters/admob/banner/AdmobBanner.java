/*
 * Loads an AdMob banner for the unified banner interface and reports the result back through a
 * callback. load creates the AdView, picks its size and reported height from the params and screen
 * height, attaches a BannerListener, then starts the request. The listener forwards load failures
 * (logged, then mapped), clicks and successful loads to the callback, and turns on
 * refresh-on-rotate for smart banners. onDestroy detaches the listener and destroys the view.
 */
package com.appodeal.ads.adapters.admob.banner;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner extends UnifiedBanner<AdmobNetwork.RequestParams> {

    @Nullable
    public AdView adView;

    @Override
    public void onDestroy() {
        // The field is set to null afterwards, so a second onDestroy call does nothing.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedBannerParams unifiedBannerParams, @NonNull AdmobNetwork.RequestParams requestParams, @NonNull UnifiedBannerCallback callback) throws Exception {
        adView = new AdView(activity);
        adView.setAdUnitId(requestParams.key);

        // Default height for the standard BANNER size. For a smart banner, a 380dp-tall screen
        // gives 32, a 600dp screen keeps 50 and an 800dp screen gives 90.
        int height = 50;
        float deviceHeight = UnifiedAdUtils.getScreenHeightInDp(activity);
        if(unifiedBannerParams.useSmartBanners(activity)) {
            adView.setAdSize(AdSize.SMART_BANNER);
            if (deviceHeight <= 400){
                height = 32;
            } else if (deviceHeight > 720){
                height = 90;
            }
        } else if (unifiedBannerParams.needLeaderBoard(activity)){
            adView.setAdSize(AdSize.LEADERBOARD);
            height = 90;
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        // The listener gets this same AdView and the height chosen above, so onAdLoaded can hand
        // both to the callback.
        adView.setAdListener(new BannerListener(this, callback, adView, height));
        adView.loadAd(requestParams.request);
    }

    @VisibleForTesting
    public static final class BannerListener extends AdListener {

        @NonNull public AdmobBanner banner;
        @NonNull public UnifiedBannerCallback callback;
        @NonNull public AdView adView;
        public int height;

        public BannerListener(@NonNull AdmobBanner banner, @NonNull UnifiedBannerCallback callback, @NonNull AdView adView, int height) {
            this.banner = banner;
            this.callback = callback;
            this.adView = adView;
            this.height = height;
        }

        @Override
        public void onAdFailedToLoad(int error) {
            super.onAdFailedToLoad(error);
            // The raw AdMob code is logged before it is mapped to the unified error.
            callback.printError(null, error);
            callback.onAdLoadFailed(AdmobNetwork.mapError(error));
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // Leaving the application is reported as a click.
            callback.onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Compares against the same SMART_BANNER constant that load may have set.
            if (adView.getAdSize() == AdSize.SMART_BANNER) {
                banner.setRefreshOnRotate(true);
            }
            callback.onAdLoaded(adView, -1, height);
        }
    }
}
