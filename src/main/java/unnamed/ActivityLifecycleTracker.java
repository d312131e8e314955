/*
 * Tracks the foreground activity and pauses or resumes ad work when the app goes to the background
 * and comes back. onActivityResumed stores the activity in a static weak reference and records a
 * resume time. onActivityPaused drops that reference if it still points at the pausing activity,
 * records a pause time and schedules a check one second later. If no resume has come by then, the
 * check sets Appodeal.d and disposes each ad controller's current request; the next resume sees
 * the flag, clears it, restores those requests and tells each ad type the activity is back.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.appodeal.ads.aa;
import com.appodeal.ads.bt;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.b_2;

import java.lang.ref.WeakReference;

public class ActivityLifecycleTracker implements com.appodeal.ads.utils.app.a {

    /**
     * Written on every pause and compared by the delayed check, so only the most recent pause can
     * lead to disposal.
     */
    public long lastPauseTime;
    /**
     * A resume inside the one-second delay makes this not less than lastPauseTime, which stops the
     * pending disposal.
     */
    public long lastResumeTime;

    /**
     * Weak, so holding it does not keep a finished activity from being collected.
     */
    @Nullable
    public static WeakReference<Activity> currentActivity;

    @Nullable
    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        // Set on create as well as on resume, so Appodeal.e_3 points at an activity even before
        // the first resume.
        Appodeal.e_3 = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Intentionally left blank
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Clears only when the pausing activity is the tracked one, so a late pause does not drop
        // an activity that has already resumed.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
            currentActivity = null;
        }

        Appodeal.getSession().c(activity);

        try {
            InterstitialAds.getController().onActivityPaused(activity);
            // Captured per call so the delayed runnable can tell whether a later pause has
            // replaced it.
            final long pauseTimestamp = System.currentTimeMillis();
            lastPauseTime = pauseTimestamp;
            bt.a(new Runnable() {
                @Override
                public void run() {
                    // Example: a pause at t=1000 schedules this check at about 2000; a resume at
                    // 1500 makes lastResumeTime 1500, which is not less than 1000, so nothing is
                    // disposed. A second pause at 1800 changes lastPauseTime, so the check from
                    // the first pause also does nothing.
                    if (pauseTimestamp == lastPauseTime && (lastResumeTime < lastPauseTime)) {
                        Log.log("SDK", "Pause");
                        // Appodeal.d marks the disposed state; onActivityResumed and
                        // VideoAdController.loadAd read it.
                        Appodeal.d = true;
                        disposeAllAds();
                    }
                }
            }, 1000L);
        } catch (Exception e) {
            Log.log(e);
        }
    }

    /**
     * Disposes the current request of all five ad controllers, then the extra item taken from
     * Native.d().w().
     */
    public final void disposeAllAds() {
        disposeAd(InterstitialAds.getInstance());
        disposeAd(BannerAds.getInstance());
        disposeAd(RewardedAds.getInstance());
        disposeAd(VideoAdManager.getController());
        disposeAd(NativeAds.getInstance());
        com.appodeal.ads.utils.o.c(Native.d().w());
    }

    /**
     * Does nothing when the controller has no current request.
     */
    public final void disposeAd(AdController<?, ?, ?> controller) {
        final com.appodeal.ads.j request = controller.getCurrentRequest();
        if (request != null) {
            com.appodeal.ads.utils.o.c(request.z());
        }
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        if (currentActivity != null) {
            currentActivity.clear();
            currentActivity = null;
        }
        // Replaces any earlier reference without checking it, so the tracked activity is always
        // the one that resumed last.
        currentActivity = new WeakReference<Activity>(activity);

        Appodeal.e_3 = activity;
        Appodeal.getSession().b(activity);

        try {
            // Recorded before the flag check so that a delayed pause check still pending sees this
            // resume and skips disposal.
            lastResumeTime = System.currentTimeMillis();
            // Only a resume that follows a finished disposal restores ads; a resume within one
            // second of the pause skips this whole block.
            if (Appodeal.d) {
                Appodeal.d = false;
                restoreAllAds();
                // Refreshes the advertising identity; aa.a() runs only when ConsentManager reports
                // that the identity was updated.
                b_2.a(activity, new b_2.d() {
                    @Override
                    public void a(@Nullable b_2.a advertisingInfo) {
                        if (ConsentManager.updateAdvertisingIdentity(advertisingInfo)) {
                            aa.a();
                        }
                    }
                }, null);
                RewardedAds.getInstance().onActivityResumed(activity);
                VideoAdManager.getController().onActivityResumed(activity);
                NativeAds.getInstance().onActivityResumed(activity);
                InterstitialAds.getInstance().onActivityResumed(activity);
                BannerAds.getInstance().onActivityResumed(activity);
                Native.a().u(activity);
                Log.log("SDK", "Resume");
            }

        } catch (Exception e) {
            Log.log(e);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Intentionally left blank
    }

    @Override
    public void onLowMemory() {
        // Intentionally left blank
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        // Intentionally left blank
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Intentionally left blank
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Intentionally left blank
    }

    public final void restoreAllAds() {
        restoreAd(InterstitialAds.getInstance());
        restoreAd(BannerAds.getInstance());
        restoreAd(RewardedAds.getInstance());
        restoreAd(VideoAdManager.getController());
        restoreAd(NativeAds.getInstance());
        com.appodeal.ads.utils.o.b(Native.d().w());
    }

    public final void restoreAd(AdController<?, ?, ?> controller) {
        final com.appodeal.ads.j request = controller.getCurrentRequest();
        // A request is left alone when there is none or when G0() is true for it, so not every
        // disposed request is restored.
        if (request != null && !request.G0()) {
            com.appodeal.ads.utils.o.b(request.z());
        }
    }
}
