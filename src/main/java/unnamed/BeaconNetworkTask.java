/*
 * Sends a beacon: a NetworkTask run on the given executor sends a BeaconNetworkRequest to the url.
 * It reports the outcome to the listener through standardResultHandler, which is given the logger
 * and the error mapper.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.execution.ErrorMapper;
import com.smaato.sdk.core.network.execution.NetworkActions;
import com.smaato.sdk.core.network.execution.NetworkTask;
import com.smaato.sdk.core.network.execution.TaskStepResult;
import com.smaato.sdk.core.network.trackers.BeaconNetworkRequest;
import com.smaato.sdk.core.util.Whatever;

import java.util.concurrent.ExecutorService;

public class BeaconNetworkTask extends NetworkTask<Whatever> {
    public BeaconNetworkTask(
            @NonNull Logger logger,
            @NonNull NetworkActions networkActions,
            @NonNull ErrorMapper<Exception> errorMapper,
            @NonNull ExecutorService executorService,
            @NonNull String url,
            @NonNull SomaApiContext somaApiContext,
            @NonNull Task.Listener<Whatever, Exception> listener) {

        super(executorService, task -> createRunnable(
                task, networkActions, new BeaconNetworkRequest(url), somaApiContext,
                conn -> TaskStepResult.success(Whatever.INSTANCE),
                standardResultHandler(logger, errorMapper, task, listener))
        );
    }
}
