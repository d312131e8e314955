// Stand-in for the Appodeal SDK's rewarded adapter callback (an ad service, not served here).
package com.appodeal.ads.unified;

import com.appodeal.ads.LoadingError;

public interface UnifiedRewardedCallback {
    void onAdLoaded();

    void onAdLoadFailed(LoadingError error);

    void onAdShown();

    void onAdShowFailed();

    void onAdClosed();

    void onAdFinished();

    void printError(String message, Object code);
}
