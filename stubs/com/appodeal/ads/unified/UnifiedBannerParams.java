// Stand-in for the Appodeal SDK's banner settings handed to adapters (an ad service, not served
// here): smart banners, and leaderboards on tablets.
package com.appodeal.ads.unified;

import android.content.Context;

import com.appodeal.ads.bt;

public class UnifiedBannerParams {
    public final boolean smartBanners;
    public final boolean tabletBanners;

    public UnifiedBannerParams(boolean smartBanners, boolean tabletBanners) {
        this.smartBanners = smartBanners;
        this.tabletBanners = tabletBanners;
    }

    public boolean useSmartBanners(Context context) {
        return smartBanners;
    }

    public boolean needLeaderBoard(Context context) {
        return tabletBanners && bt.l(context);
    }
}
