/*
 * Unwraps one layer of an ExecutionException into an immediately failed future that holds its
 * cause. Any other argument type makes the cast throw ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzdzk;
import com.google.android.gms.internal.ads.zzdzw;

import java.util.concurrent.ExecutionException;

public final class ExceptionCauseMapper implements zzdyu{
    public static final zzdyu instance = new ExceptionCauseMapper();

    @Override
    public final zzdzw zzf(Object obj){
        return zzdzk.immediateFailedFuture(((ExecutionException) obj).getCause());
    }
}
