/*
 * Turns rewarded ad events from the AdListener base into calls on two optional listeners, one for
 * rewarded videos and one for non-skippable videos. Each on* override casts the raw request and ad
 * types to RewardedAdRequest and RewardedAdObject and forwards them to the matching notify*
 * method. That method logs under "RewardedVideo" and then calls whichever listeners are set. The
 * setters can swap or clear either listener at any time, and a null listener is skipped.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.LogConstants;

public class RewardedVideoManager extends AdListener
{

    /**
     * Either listener may be null. Each notify* method checks before calling, so setting one
     * leaves the other untouched.
     */
    @Nullable
    public NonSkippableVideoCallbacks nonSkippableCallbacks;

    @Nullable
    public RewardedVideoCallbacks rewardedCallbacks;

    /**
     * These casts throw ClassCastException if another request or ad type arrives. Null arguments
     * pass through the casts unchanged.
     */
    @Override
    public void onRequestLoaded(@NonNull final com.appodeal.ads.j request, @NonNull final com.appodeal.ads.f adObject) {
        notifyLoaded((RewardedAdRequest) request, (RewardedAdObject) adObject);
    }

    @Override
    public void onLoadFailed(@Nullable final com.appodeal.ads.j request, @Nullable final com.appodeal.ads.f adObject, @Nullable final LoadingError loadingError) {
        notifyLoadFailed((RewardedAdRequest) request, (RewardedAdObject) adObject, loadingError);
    }

    @Override
    public void onShown(@Nullable final com.appodeal.ads.j request, @Nullable final com.appodeal.ads.f adObject, @Nullable final Object unit) {
        notifyShown((RewardedAdRequest) request, (RewardedAdObject) adObject, unit);
    }

    @Override
    public void onShowFailed(@Nullable final com.appodeal.ads.j request, @Nullable final com.appodeal.ads.f adObject, @Nullable final Object unit, @Nullable final LoadingError loadingError) {
        notifyShowFailed((RewardedAdRequest) request, (RewardedAdObject) adObject, unit, loadingError);
    }

    @Override
    public void onExpired(@NonNull final com.appodeal.ads.j request, @NonNull final com.appodeal.ads.f adObject) {
        notifyExpired((RewardedAdRequest) request, (RewardedAdObject) adObject);
    }

    @Override
    public void onClicked(@NonNull final com.appodeal.ads.j request, @NonNull final com.appodeal.ads.f adObject, @Nullable final Object unit) {
        notifyClicked((RewardedAdRequest) request, (RewardedAdObject) adObject, unit);
    }

    @Override
    public void onClosed(@NonNull final com.appodeal.ads.j request, @NonNull final com.appodeal.ads.f adObject) {
        notifyClosed((RewardedAdRequest) request, (RewardedAdObject) adObject);
    }

    @Override
    public void onFinished(@NonNull final com.appodeal.ads.j request, @NonNull final com.appodeal.ads.f adObject, @Nullable final Object unit) {
        notifyFinished((RewardedAdRequest) request, (RewardedAdObject) adObject, unit);
    }

    /**
     * A replaced listener takes effect on the next notification; passing null stops delivery to
     * that listener.
     */
    public void setNonSkippableCallbacks(@Nullable final NonSkippableVideoCallbacks nonSkippableCallbacks) {
        this.nonSkippableCallbacks = nonSkippableCallbacks;
    }

    public void setRewardedCallbacks(@Nullable final RewardedVideoCallbacks rewardedCallbacks) {
        this.rewardedCallbacks = rewardedCallbacks;
    }

    /**
     * Appodeal.o() runs before either listener hears of the load, and both listeners receive the
     * ad object's isPrecache value.
     */
    public void notifyLoaded(@NonNull final RewardedAdRequest request, @NonNull final RewardedAdObject adObject) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_LOADED, String.format("isPrecache: %s", adObject.isPrecache()), Log.LogLevel.verbose);
        Appodeal.o();
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoLoaded(adObject.isPrecache());
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoLoaded(adObject.isPrecache());
        }
    }

    public void notifyLoadFailed(@Nullable final RewardedAdRequest request, @Nullable final RewardedAdObject adObject, @Nullable final LoadingError loadingError) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_LOAD_FAILED, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoFailedToLoad();
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoFailedToLoad();
        }
    }

    /**
     * Shown, show-failed, load-failed and expired all fan out in the same order: the rewarded
     * listener first, then the non-skippable one.
     */
    public void notifyShown(@Nullable final RewardedAdRequest request, @Nullable final RewardedAdObject adObject, @Nullable final Object unit) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_SHOWN, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoShown();
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoShown();
        }
    }

    public void notifyShowFailed(@Nullable final RewardedAdRequest request, @Nullable final RewardedAdObject adObject, @Nullable final Object unit, @Nullable final LoadingError loadingError) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_SHOW_FAILED, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoShowFailed();
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoShowFailed();
        }
    }

    /**
     * The finished flag comes from the request, not the ad object; whatever request.isFinished()
     * returns is logged and passed to both listeners.
     */
    public void notifyClosed(@NonNull final RewardedAdRequest request, @NonNull final RewardedAdObject adObject) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_CLOSED, String.format("finished: %s", request.isFinished()), Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoClosed(request.isFinished());
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoClosed(request.isFinished());
        }
    }

    /**
     * Only the rewarded listener hears of clicks; nothing here calls the non-skippable listener.
     */
    public void notifyClicked(@NonNull final RewardedAdRequest request, @NonNull final RewardedAdObject adObject, @Nullable final Object unit) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_CLICKED, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoClicked();
        }
    }

    public void notifyExpired(@NonNull final RewardedAdRequest request, @NonNull final RewardedAdObject adObject) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_EXPIRED, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoExpired();
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoExpired();
        }
    }

    /**
     * The reward amount and currency are read from NativeAds when the finish arrives, and only the
     * rewarded listener receives them.
     */
    public void notifyFinished(@NonNull final RewardedAdRequest request, @NonNull final RewardedAdObject adObject, @Nullable final Object unit) {
        Log.log("RewardedVideo", LogConstants.EVENT_NOTIFY_FINISHED, Log.LogLevel.verbose);
        if (this.rewardedCallbacks != null) {
            this.rewardedCallbacks.onRewardedVideoFinished(NativeAds.getRewardAmount(), NativeAds.getRewardCurrency());
        }
        if (this.nonSkippableCallbacks != null) {
            this.nonSkippableCallbacks.onNonSkippableVideoFinished();
        }
    }
}
