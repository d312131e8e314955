// Stand-in for the tasks library's completion listener: told when a task completes, until cancelled.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskListener<T> {
    void onComplete(Task<T> task);

    void cancel();
}
