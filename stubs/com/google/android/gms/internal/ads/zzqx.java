// Stand-in for a Google Mobile Ads internal visibility change: zzbrj is true when visible.
package com.google.android.gms.internal.ads;

public class zzqx {
    public final boolean zzbrj;

    public zzqx(boolean visible) {
        this.zzbrj = visible;
    }
}
