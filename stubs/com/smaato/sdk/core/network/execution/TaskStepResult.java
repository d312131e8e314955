// Stand-in for Smaato's task step result (an ad service, not served here): a value or an error.
package com.smaato.sdk.core.network.execution;

public final class TaskStepResult<T, E> {
    public final T value;
    public final E error;

    private TaskStepResult(T value, E error) {
        this.value = value;
        this.error = error;
    }

    public static <T, E> TaskStepResult<T, E> success(T value) {
        return new TaskStepResult<>(value, null);
    }

    public static <T, E> TaskStepResult<T, E> error(E error) {
        return new TaskStepResult<>(null, error);
    }
}
