// Stand-in for AdMob's ad request (an ad service, not served here).
package com.google.android.gms.ads;

public class AdRequest {
}
