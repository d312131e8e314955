// Stand-in for the Appodeal ad SDK's facade (an ad service, not served here). It keeps the ad
// view ids and the requested ad types so that the app's calls run; no ad ever loads and no network
// is called.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static int mrecViewId;
    public static int bannerViewId;
    public static int initializedAdTypes;

    public static void setMrecViewId(int id) {
        mrecViewId = id;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedAdTypes |= adTypes;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
