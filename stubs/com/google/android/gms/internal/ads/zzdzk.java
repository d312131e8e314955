// Stand-in for Google Mobile Ads' internal futures helper: futures that are already done.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class zzdzk {
    public static zzdzw immediateFailedFuture(Throwable cause) {
        return new Done<>(null, cause);
    }

    public static <V> zzdzw<V> zzag(V value) {
        return new Done<>(value, null);
    }

    private static final class Done<V> implements zzdzw<V> {
        private final V value;
        private final Throwable cause;

        Done(V value, Throwable cause) {
            this.value = value;
            this.cause = cause;
        }

        @Override
        public V get() throws ExecutionException {
            if (cause != null) {
                throw new ExecutionException(cause);
            }
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException {
            return get();
        }

        @Override
        public boolean cancel(boolean mayInterrupt) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }
    }
}
