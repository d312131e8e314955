// Stand-in for the Appodeal SDK's rewarded adapter base (an ad service, not served here).
package com.appodeal.ads.unified;

import android.app.Activity;

public abstract class UnifiedRewarded<NetworkRequestParams> {
    public abstract void load(Activity activity, UnifiedRewardedParams params, NetworkRequestParams requestParams, UnifiedRewardedCallback callback) throws Exception;

    public abstract void show(Activity activity, UnifiedRewardedCallback callback);

    public void onDestroy() {
    }
}
