// Stand-in for the Appodeal SDK's ad disposal (an ad service, not served here): marks an ad disposed
// or restored; null is ignored.
package com.appodeal.ads.utils;

import com.appodeal.ads.f;

public class o {
    public static void b(f ad) {
        if (ad != null) {
            ad.disposed = false;
        }
    }

    public static void c(f ad) {
        if (ad != null) {
            ad.disposed = true;
        }
    }
}
