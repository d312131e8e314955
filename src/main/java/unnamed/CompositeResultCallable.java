/*
 * Combines three futures into one zzcoz once all of them have finished. call() blocks on each
 * get() in turn. A failed future surfaces as an ExecutionException, and an interrupt as an
 * InterruptedException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzatw;
import com.google.android.gms.internal.ads.zzcoz;
import com.google.android.gms.internal.ads.zzcpg;
import com.google.android.gms.internal.ads.zzdzw;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CompositeResultCallable implements Callable {
    public final zzdzw resultFuture;
    public final zzdzw jsonFuture;
    public final zzdzw responseFuture;

    public CompositeResultCallable(zzdzw resultFuture, zzdzw jsonFuture, zzdzw responseFuture) {
        this.resultFuture = resultFuture;
        this.jsonFuture = jsonFuture;
        this.responseFuture = responseFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Each future must yield the type it is cast to, or a ClassCastException is thrown; the
        // order of the get() calls decides which failure surfaces first.
        return new zzcoz((zzcpg) this.resultFuture.get(), (JSONObject) this.jsonFuture.get(), (zzatw) this.responseFuture.get());
    }
}
