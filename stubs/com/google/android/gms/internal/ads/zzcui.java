// Stand-in for a Google Mobile Ads internal loader that keeps the adapter it is handed.
package com.google.android.gms.internal.ads;

public class zzcui {
    public zzanx adapter;

    public static void a(zzcui owner, zzanx adapter) {
        owner.adapter = adapter;
    }
}
