/*
 * Holds a zzug.zzb value fixed at construction and passes that same value to zzb on every proto
 * given to zza.
 */
package unnamed;

import com.google.android.gms.internal.ads.zztx;
import com.google.android.gms.internal.ads.zzug;

public final class PassthroughCallbackHolder implements zztx {
    public final zzug.zzb value;

    public PassthroughCallbackHolder(zzug.zzb value) {
        this.value = value;
    }

    @Override
    public final void zza(zzug.zzi.zza proto) {
        proto.zzb(value);
    }
}
