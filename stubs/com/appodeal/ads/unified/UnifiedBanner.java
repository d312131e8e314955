// Stand-in for the Appodeal SDK's banner adapter base (an ad service, not served here).
package com.appodeal.ads.unified;

import android.app.Activity;

public abstract class UnifiedBanner<NetworkRequestParams> {
    public boolean refreshOnRotate;

    public abstract void load(Activity activity, UnifiedBannerParams params, NetworkRequestParams requestParams, UnifiedBannerCallback callback) throws Exception;

    public void onDestroy() {
    }

    public void setRefreshOnRotate(boolean refreshOnRotate) {
        this.refreshOnRotate = refreshOnRotate;
    }
}
