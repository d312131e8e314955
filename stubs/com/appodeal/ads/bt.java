// Stand-in for the Appodeal SDK's device helpers (an ad service, not served here). They read the
// device through Android's own APIs; runnables go to the main thread.
package com.appodeal.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.webkit.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class bt {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sessionTokens = new HashMap<>();

    public static void a(Runnable runnable) {
        handler.post(runnable);
    }

    public static void a(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Multidex: the app is one dex file. */
    public static boolean a() {
        return false;
    }

    /** Rooted: an su binary on the usual paths. */
    public static boolean b() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Carrier name. */
    public static String d(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperatorName() : null;
    }

    /** Screen width and height in pixels. */
    public static Pair<Integer, Integer> f(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** Pixel ratio. */
    public static float i(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Battery level in percent. */
    public static int j(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager != null ? manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1;
    }

    /** The id used when there is no advertising id: made once and kept in the SDK's preferences. */
    public static String k(Context context) {
        SharedPreferences prefs = bo.a(context).b();
        String id = prefs.getString("fallbackId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fallbackId", id).apply();
        }
        return id;
    }

    /** A tablet has a smallest width of 600 dp or more. */
    public static boolean l(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The WebView package's version, or null when there is none. */
    public static String r(Context context) {
        try {
            android.content.pm.PackageInfo info = WebView.getCurrentWebViewPackage();
            return info != null ? info.versionName : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** One session token per name, made on first use. */
    public static synchronized String y(String name) {
        String token = sessionTokens.get(name);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sessionTokens.put(name, token);
        }
        return token;
    }
}
