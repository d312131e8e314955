/*
 * Wraps an AdMob RewardedAd for the unified rewarded interface. load creates the ad and starts
 * loading it with a RewardedLoadListener. That listener reports success, or a logged and mapped
 * failure, to the callback. show works only on a loaded ad and passes a RewardedListener, which
 * maps show failure, opening, closing and earned reward to the callback. The ad and both listeners
 * are kept in fields. onDestroy clears all three, but only when ad is set.
 */
package com.appodeal.ads.adapters.admob.rewarded_video;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewarded extends UnifiedRewarded<AdmobNetwork.RequestParams> {

    @Nullable
    public RewardedLoadListener loadListener;
    @Nullable
    public RewardedListener showListener;
    @Nullable
    public RewardedAd ad;

    @Override
    public void onDestroy() {
        // Nothing is cleared when load was never called, since ad and loadListener are assigned
        // together there.
        if (ad != null) {
            ad = null;
            loadListener = null;
            showListener = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedRewardedParams unifiedRewardedParams, @NonNull AdmobNetwork.RequestParams requestParams, @NonNull UnifiedRewardedCallback callback) throws Exception {
        ad = new RewardedAd(activity, requestParams.key);
        // Kept in a field next to the ad until onDestroy clears it.
        loadListener = new RewardedLoadListener(callback);
        ad.loadAd(requestParams.request, loadListener);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedRewardedCallback callback) {
        // Show fails at once if load was never called, onDestroy has run, or loading has not
        // finished.
        if (ad == null || !ad.isLoaded()) {
            callback.onAdShowFailed();
            return;
        }
        // Each show call creates a new listener that replaces the previous one.
        showListener = new RewardedListener(callback);
        ad.show(activity, showListener);
    }

    @VisibleForTesting
    public static final class RewardedLoadListener extends RewardedAdLoadCallback {

        @NonNull
        public UnifiedRewardedCallback callback;

        public RewardedLoadListener(@NonNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewardedAdFailedToLoad(int error) {
            // The raw AdMob code is logged before it is mapped to the unified error.
            callback.printError(null, error);
            callback.onAdLoadFailed(AdmobNetwork.mapError(error));
        }

        @Override
        public void onRewardedAdLoaded() {
            callback.onAdLoaded();
        }
    }

    @VisibleForTesting
    public final static class RewardedListener extends RewardedAdCallback {

        @NonNull
        public UnifiedRewardedCallback callback;

        public RewardedListener(@NonNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewardedAdFailedToShow(int error) {
            // The show error code is not passed on, because the callback takes no argument.
            callback.onAdShowFailed();
        }

        @Override
        public void onRewardedAdOpened() {
            callback.onAdShown();
        }

        @Override
        public void onRewardedAdClosed() {
            callback.onAdClosed();
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem item) {
            // Earning the reward is reported as the ad being finished.
            callback.onAdFinished();
        }
    }
}
