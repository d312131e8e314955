/*
 * Casts its argument to InputStream without reading it and always returns zzdzk.zzag(null). A
 * non-stream argument throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzdzk;
import com.google.android.gms.internal.ads.zzdzw;

import java.io.InputStream;

public final class NullStreamMapper implements zzdyu{
    public static final zzdyu instance = new NullStreamMapper();

    @Override
    public final zzdzw zzf(Object obj){
        InputStream stream = (InputStream) obj;
        return zzdzk.zzag(null);
    }
}
