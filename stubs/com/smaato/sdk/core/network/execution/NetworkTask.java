// Stand-in for Smaato's network task (an ad service, not served here): start() runs the request on
// the executor, maps the connection's response code to a result and hands it to the result handler.
package com.smaato.sdk.core.network.execution;

import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconNetworkRequest;

public class NetworkTask<O> implements Task {
    public interface ResultHandler<O> {
        void handle(TaskStepResult<O, Exception> result);
    }

    public final ExecutorService executorService;
    public final Runnable runnable;

    public NetworkTask(ExecutorService executorService, Function<NetworkTask<O>, Runnable> runnableFactory) {
        this.executorService = executorService;
        this.runnable = runnableFactory.apply(this);
    }

    @Override
    public void start() {
        executorService.execute(runnable);
    }

    public static <O> Runnable createRunnable(NetworkTask<O> task, NetworkActions networkActions,
            BeaconNetworkRequest request, SomaApiContext apiContext,
            Function<Integer, TaskStepResult<O, Exception>> responseMapper, ResultHandler<O> resultHandler) {
        return () -> {
            TaskStepResult<O, Exception> result;
            try {
                result = responseMapper.apply(networkActions.perform(request, apiContext));
            } catch (Exception e) {
                result = TaskStepResult.error(e);
            }
            resultHandler.handle(result);
        };
    }

    public static <O> ResultHandler<O> standardResultHandler(Logger logger, ErrorMapper<Exception> errorMapper,
            NetworkTask<O> task, Task.Listener<O, Exception> listener) {
        return result -> {
            if (result.error == null) {
                listener.onSuccess(task, result.value);
            } else {
                logger.error("Network task failed", result.error);
                listener.onFailure(task, errorMapper.map(result.error));
            }
        };
    }
}
