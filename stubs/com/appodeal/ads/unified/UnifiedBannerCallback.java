// Stand-in for the Appodeal SDK's banner adapter callback (an ad service, not served here).
package com.appodeal.ads.unified;

import android.view.View;

import com.appodeal.ads.LoadingError;

public interface UnifiedBannerCallback {
    void onAdLoaded(View view, int width, int height);

    void onAdLoadFailed(LoadingError error);

    void onAdClicked();

    void printError(String message, Object code);
}
