// Stand-in for the Appodeal SDK's native ads entry (an ad service, not served here). It holds the
// current native ad (none ever loads) and the activity native ads were last resumed in.
package com.appodeal.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class Native {
    public static final Native instance = new Native();

    public f currentAd;
    public WeakReference<Activity> activity;

    /** The native ad cache. */
    public static Native d() {
        return instance;
    }

    /** The native ad tracker. */
    public static Native a() {
        return instance;
    }

    public f w() {
        return currentAd;
    }

    public void u(Activity resumed) {
        activity = new WeakReference<>(resumed);
    }
}
