// Stand-in for Google Mobile Ads' internal logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzazk {
    public static void zzc(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
