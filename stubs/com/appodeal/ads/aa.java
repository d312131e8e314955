// Stand-in for the Appodeal SDK's request state (an ad service, not served here): test mode, the
// last checked SDK version, whether plain http is allowed, and a count of refreshes asked for.
package com.appodeal.ads;

public class aa {
    public static boolean b;
    public static Object k;
    public static boolean httpAllowed;
    public static int refreshCount;

    /** Asks for the ads to be requested again; with no network here it is only counted. */
    public static void a() {
        refreshCount++;
    }

    public static boolean j() {
        return httpAllowed;
    }
}
