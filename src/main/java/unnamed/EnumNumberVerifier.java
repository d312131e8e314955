/*
 * Accepts a number exactly when zzcm.zzm maps it to a non-null value; the shared instance holds no
 * state.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcm;
import com.google.android.gms.internal.ads.zzeli;

public final class EnumNumberVerifier implements zzeli {
    public static final zzeli instance = new EnumNumberVerifier();

    @Override
    public final boolean zzi(
            int number) {
        return zzcm.zzm(number) != null;
    }
}
