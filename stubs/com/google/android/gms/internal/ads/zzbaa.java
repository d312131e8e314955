// Stand-in for Google Mobile Ads' internal settable future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class zzbaa<V> extends CompletableFuture<V> {
    public boolean set(V value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
