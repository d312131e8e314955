// Stand-in for a Google Mobile Ads internal load response: the loaded ad, marked when handed on.
package com.google.android.gms.internal.ads;

public class zzbnt {
    private final Object ad;
    public boolean delivered;

    public zzbnt(Object ad) {
        this.ad = ad;
    }

    public Object zzakr() {
        return ad;
    }

    public void zzakb() {
        delivered = true;
    }
}
