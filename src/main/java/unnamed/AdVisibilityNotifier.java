/*
 * Reports visibility changes as an "onAdVisibilityChanged" event through the zzbeb bridge. The
 * zzbrj flag of each zzqx becomes "1" when true and "0" otherwise, in a one-entry map under
 * "isVisible".
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbeb;
import com.google.android.gms.internal.ads.zzqw;
import com.google.android.gms.internal.ads.zzqx;

import java.util.HashMap;

public final class AdVisibilityNotifier implements zzqw {
    public final zzbeb bridge;


    @Override
    public final void zza(zzqx point) {
        bridge.zza("onAdVisibilityChanged", new HashMap<>() {
            {
                put("isVisible", point.zzbrj ? "1" : "0");
            }
        });
    }

    public AdVisibilityNotifier(zzbeb bridge) {
        this.bridge = bridge;
    }
}
