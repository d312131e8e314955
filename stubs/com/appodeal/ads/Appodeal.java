// Stand-in for the Appodeal ad SDK's facade (an ad service, not served here). It keeps the ad view
// ids so that the app's calls run. initialize keeps the app key and the
// app context, registers the activity tracker and sends the init request; with no server on this
// host no ad ever loads and no network is called.
package com.appodeal.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appodeal.ads.utils.w;

import unnamed.ActivityLifecycleTracker;
import unnamed.AdController;
import unnamed.AdServerRequest;
import unnamed.BannerAds;
import unnamed.ConsentManager;
import unnamed.InterstitialAds;
import unnamed.NativeAds;
import unnamed.RewardedAds;
import unnamed.VideoAdManager;

public class Appodeal {
    public static int mrecViewId;
    public static int bannerViewId;

    /** The last created or resumed activity. */
    public static Activity e_3;
    /** The app context. */
    public static Context f_3;
    /** Ads are disposed after a pause. */
    public static boolean d;
    /** The SDK is initialised. */
    public static boolean c_3;
    /** Framework, plugin version and framework version, when a plugin wraps the SDK. */
    public static String i;
    public static String j;
    public static String k_3;

    private static final w session = new w();
    private static Application trackedApplication;

    public static void setMrecViewId(int id) {
        mrecViewId = id;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        f_3 = activity.getApplicationContext();
        e_3 = activity;
        bo.a(f_3).b().edit().putString("appKey", appKey).apply();
        if (trackedApplication != activity.getApplication()) {
            trackedApplication = activity.getApplication();
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
            trackedApplication.registerActivityLifecycleCallbacks(tracker);
            trackedApplication.registerComponentCallbacks(tracker);
        }
        ConsentManager.init(f_3, null, null, consent);
        c_3 = true;
        AdServerRequest.createInitRequest(f_3).send();
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static w getSession() {
        return session;
    }

    /** Run when an ad has loaded: this facade holds no view to refresh. */
    public static void o() {
    }

    public static boolean isLoaded(int adTypes) {
        for (AdType adType : AdType.values()) {
            if ((adTypes & adType.getCode()) != 0 && controller(adType).isLoaded()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPrecache(int adTypes) {
        for (AdType adType : AdType.values()) {
            if ((adTypes & adType.getCode()) != 0 && controller(adType).isLoaded()
                    && controller(adType).getCurrentRequest().z().isPrecache()) {
                return true;
            }
        }
        return false;
    }

    private static AdController<?, ?, ?> controller(AdType adType) {
        switch (adType) {
            case Interstitial:
                return InterstitialAds.getInstance();
            case Video:
                return VideoAdManager.getController();
            case Rewarded:
                return RewardedAds.getInstance();
            case Native:
                return NativeAds.getInstance();
            default:
                return BannerAds.getInstance();
        }
    }
}
