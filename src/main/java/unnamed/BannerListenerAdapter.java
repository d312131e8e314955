/*
 * Translates Unity Ads banner listener events into calls on an Appodeal UnifiedBannerCallback. A
 * loaded banner is reported with its own width and height, clicks are forwarded, and Unity load
 * errors are mapped onto Appodeal LoadingError values.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class BannerListenerAdapter implements BannerView.IListener {
    public final UnifiedBannerCallback callback;

    public BannerListenerAdapter(@NonNull UnifiedBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        // Any throwable from reading the size or from onAdLoaded is logged and turned into an
        // InternalError load failure.
        try {
            UnityBannerSize size = bannerAdView.getSize();
            callback.onAdLoaded(bannerAdView, size.getWidth(), size.getHeight());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callback.onAdLoadFailed(LoadingError.InternalError);
        }
    }

    @Override
    public void onBannerClick(BannerView bannerAdView) {
        callback.onAdClicked();
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        if (errorInfo != null) {
            callback.printError(errorInfo.errorMessage, errorInfo.errorCode);
            // WEBVIEW_ERROR, NATIVE_ERROR and UNKNOWN map to InternalError. Any code other than
            // these and NO_FILL is only printed, and no load result is sent.
            switch (errorInfo.errorCode) {
                case WEBVIEW_ERROR:
                case NATIVE_ERROR:
                case UNKNOWN:
                    callback.onAdLoadFailed(LoadingError.InternalError);
                    break;
                case NO_FILL:
                    callback.onAdLoadFailed(LoadingError.NoFill);
                    break;
                default:
            }
        } else {
            // Missing error info is reported as no fill.
            callback.onAdLoadFailed(LoadingError.NoFill);
        }
    }

    /**
     * Leaving the application is not forwarded to the callback.
     */
    @Override
    public void onBannerLeftApplication(BannerView bannerAdView) {

    }
}
