/*
 * Adapts zzcze callbacks onto a zzcyy owner, and both paths hold the owner's monitor. On success
 * the zzbnt's zzakr value goes to zzcyy.a and zzakb is called; on zzasi only zzcyy.b(owner, false)
 * runs.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbnt;
import com.google.android.gms.internal.ads.zzcyy;
import com.google.android.gms.internal.ads.zzcze;

public final class CallbackAdapter implements zzcze {
    public final zzcyy owner;

    public CallbackAdapter(zzcyy owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A success value that is not a zzbnt fails here with ClassCastException before the lock
        // is taken.
        zzbnt response = (zzbnt) obj;
        synchronized (owner) {
            zzcyy.b(owner, false);
            zzcyy.a(owner, response.zzakr());
            response.zzakb();
        }
    }

    @Override
    public final void zzasi() {
        synchronized (owner) {
            zzcyy.b(owner, false);
        }
    }
}
