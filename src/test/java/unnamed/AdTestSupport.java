/*
 * Shared helpers for the Robolectric tests. reset rewrites the static fields of the ad, consent
 * and settings classes and clears stored preferences, so every test starts from one baseline.
 * recorder builds a dynamic proxy that logs each callback into a list the caller owns.
 */
package unnamed;

import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.bo;
import com.appodeal.ads.v;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The ad code keeps process-wide state; each test starts from the state a fresh app has, with an
 * app key stored.
 */
public class AdTestSupport {
    public static void reset(Context context) {
        Appodeal.f_3 = context;
        Appodeal.d = false;
        Appodeal.c_3 = false;
        v.server = null;
        // The preferences are wiped and then given only the appKey entry; commit writes
        // synchronously, so the very next step reads the new values.
        bo.a(context).b().edit().clear().putString("appKey", "K").commit();
        AdServerRequest.getPreferences(context).edit().clear().commit();
        ConsentManager.gdprApplies = true;
        ConsentManager.ccpaApplies = true;
        ConsentManager.consentEnabled = true;
        ConsentManager.consent = null;
        ConsentManager.userConsentFallback = true;
        // A fresh HashSet copy, so a test that changes blockedKeys cannot alter
        // defaultBlockedKeys.
        ConsentManager.blockedKeys = new HashSet<>(ConsentManager.defaultBlockedKeys);
        ConsentManager.advertisingId = null;
        ConsentManager.limitAdTracking = false;
        SdkSettings.coppa = false;
        AdShowState.reset();
        InterstitialManager manager = InterstitialManager.getInstance();
        manager.reset();
        manager.setAutoCache(true);
        // The manager is a singleton that outlives single tests, so both of its handlers and their
        // controllers' request lists are cleared here.
        for (InterstitialManager.AdHandler handler : new InterstitialManager.AdHandler[]{manager.interstitialHandler, manager.videoHandler}) {
            handler.loading = false;
            handler.failed = false;
            handler.getController().setCurrentRequest(null);
            handler.getController().getRequests().clear();
            handler.getController().loadFailed = false;
        }
    }

    /** An implementation of a callback interface that writes each call, with its arguments, to calls. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // With arguments the entry reads like onAdLoaded[view, 320, 50]; a call with no
            // arguments records only its name, as in onAdClicked.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Returning null suits void callbacks; a method with a primitive return type would
            // throw when called through this proxy.
            return null;
        });
    }
}
