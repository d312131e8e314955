// Stand-in for AdMob's reward (an ad service, not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
