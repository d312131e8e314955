// Stand-in for a Google Mobile Ads internal load callback: a result, or zzasi when there is none.
package com.google.android.gms.internal.ads;

public interface zzcze {
    void onSuccess(Object result);

    void zzasi();
}
