/*
 * Joins two futures into one zzcpd: call waits on the JSON future, then on the response future,
 * and pairs their results.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzatw;
import com.google.android.gms.internal.ads.zzcpd;
import com.google.android.gms.internal.ads.zzdzw;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class JsonAndResponseCallable implements Callable {
    public final zzdzw jsonFuture;
    public final zzdzw responseFuture;

    public JsonAndResponseCallable(zzdzw jsonFuture, zzdzw responseFuture) {
        this.jsonFuture = jsonFuture;
        this.responseFuture = responseFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Blocks until each is done; a failure of either get propagates as ExecutionException or
        // InterruptedException, and results of the wrong type fail the casts.
        return new zzcpd((JSONObject) jsonFuture.get(), (zzatw) responseFuture.get());
    }
}
