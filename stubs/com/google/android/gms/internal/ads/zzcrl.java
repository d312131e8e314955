// Stand-in for a Google Mobile Ads internal pairing of an adapter with the listener of its loads.
package com.google.android.gms.internal.ads;

public class zzcrl<A, B> {
    public final Listener zzgsu;

    public zzcrl(Listener listener) {
        this.zzgsu = listener;
    }

    public interface Listener {
        void onAdLoaded();

        void zzd(zzvg error);

        void zzc(int code, String message);
    }
}
