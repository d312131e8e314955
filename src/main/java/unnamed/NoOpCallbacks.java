/*
 * Supplies a shared zzcag whose zza ignores both its flag and its Context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcag;

public final class NoOpCallbacks implements zzcag {
    public static final zzcag instance = new NoOpCallbacks();

    @Override
    public final void zza(boolean z, Context context) {
    }
}
