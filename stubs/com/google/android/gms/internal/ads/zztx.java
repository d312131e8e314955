// Stand-in for a Google Mobile Ads internal callback that fills a proto builder.
package com.google.android.gms.internal.ads;

public interface zztx {
    void zza(zzug.zzi.zza builder);
}
