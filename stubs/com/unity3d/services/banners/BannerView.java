// Stand-in for Unity Ads' banner view (an ad service, not served here): a view of the given size.
// No ad loads into it.
package com.unity3d.services.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    public final UnityBannerSize size;

    public BannerView(Context context, UnityBannerSize size) {
        super(context);
        this.size = size;
    }

    public UnityBannerSize getSize() {
        return size;
    }
}
