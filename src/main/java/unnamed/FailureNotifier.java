/*
 * Delivers a task's failure to an OnFailureListener on a given executor, unless cancel has cleared
 * the listener first. onComplete ignores successful and canceled tasks, checks the listener under
 * the lock, then hands a FailureRunnable built from this notifier and the task to the executor
 * outside the lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class FailureNotifier<TResult> implements TaskListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @GuardedBy("lock")
    public OnFailureListener listener;

    public FailureNotifier(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * These accessors let other classes reach the lock and the current listener; listener should
     * be read while holding lock, as its GuardedBy annotation states.
     */
    public static Object getLock(FailureNotifier notifier) {
        return notifier.lock;
    }

    public static OnFailureListener getListener(FailureNotifier notifier) {
        return notifier.listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new FailureRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
