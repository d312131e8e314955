// Stand-in for the Appodeal SDK's rewarded settings handed to adapters (an ad service, not served
// here).
package com.appodeal.ads.unified;

public class UnifiedRewardedParams {
}
