/*
 * Supplies executor services as a fixed pool of two threads built by the given ThreadFactory.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.base.zal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FixedThreadPoolFactory implements zal {
    public FixedThreadPoolFactory(){}

    @Override
    @NonNull
    public final ExecutorService zaa(int i, ThreadFactory threadFactory, int i3){
        // Both int arguments are ignored, so the pool size stays two whatever the caller passes.
        return Executors.newFixedThreadPool(2, threadFactory);
    }
}
