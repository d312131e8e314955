// Stand-in for a Google Mobile Ads internal visibility listener.
package com.google.android.gms.internal.ads;

public interface zzqw {
    void zza(zzqx point);
}
