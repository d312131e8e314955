// Stand-in for a Google Mobile Ads internal loader: a busy flag and the last loaded result.
package com.google.android.gms.internal.ads;

public class zzcyy {
    public boolean busy = true;
    public Object result;

    public static void b(zzcyy owner, boolean busy) {
        owner.busy = busy;
    }

    public static void a(zzcyy owner, Object result) {
        owner.result = result;
    }
}
