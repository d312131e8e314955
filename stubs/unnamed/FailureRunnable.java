// Stand-in for the tasks library's failure callback runnable: hands the task's exception to the
// notifier's listener, unless it was cancelled meanwhile.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class FailureRunnable implements Runnable {
    private final FailureNotifier<?> notifier;
    private final Task<?> task;

    public FailureRunnable(FailureNotifier<?> notifier, Task<?> task) {
        this.notifier = notifier;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (FailureNotifier.getLock(notifier)) {
            OnFailureListener listener = FailureNotifier.getListener(notifier);
            if (listener != null) {
                listener.onFailure(task.getException());
            }
        }
    }
}
