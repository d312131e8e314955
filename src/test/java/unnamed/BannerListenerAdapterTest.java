/*
 * Robolectric tests of two adapters. BannerListenerAdapter turns Unity banner events into
 * UnifiedBannerCallback calls, and BeaconNetworkTask runs a request on an executor and reports
 * success or a mapped error to a Task.Listener. Both write into the shared calls list through
 * AdTestSupport.recorder, so each expected entry is a callback name with its arguments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Whatever;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerListenerAdapterTest {
    /**
     * JUnit creates a new test instance for each test method, so entries never carry over between
     * tests.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void unityBannerEventsMapToTheCallback() {
        BannerListenerAdapter adapter = new BannerListenerAdapter(AdTestSupport.recorder(UnifiedBannerCallback.class, calls));
        BannerView view = new BannerView(RuntimeEnvironment.getApplication(), new UnityBannerSize(320, 50));
        adapter.onBannerLoaded(view);
        // A banner view built with a null size is reported as a load failure with InternalError
        // rather than as loaded.
        adapter.onBannerLoaded(new BannerView(RuntimeEnvironment.getApplication(), null));
        // Each failure with error info is first printed through printError; NO_FILL then maps to
        // NoFill and WEBVIEW_ERROR to InternalError, while null info maps to NoFill without
        // printing.
        adapter.onBannerFailedToLoad(view, new BannerErrorInfo("none", BannerErrorCode.NO_FILL));
        adapter.onBannerFailedToLoad(view, new BannerErrorInfo("web", BannerErrorCode.WEBVIEW_ERROR));
        adapter.onBannerFailedToLoad(view, null);
        adapter.onBannerClick(view);
        // Leaving the application produces no callback, so the list ends at onAdClicked.
        adapter.onBannerLeftApplication(view);
        assertEquals(List.of("onAdLoaded[" + view + ", 320, 50]", "onAdLoadFailed[InternalError]",
                "printError[none, NO_FILL]", "onAdLoadFailed[NoFill]", "printError[web, WEBVIEW_ERROR]",
                "onAdLoadFailed[InternalError]", "onAdLoadFailed[NoFill]", "onAdClicked"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void beaconTaskReportsSuccessOrTheMappedError() throws Exception {
        // One thread runs the two tasks in the order started, which fixes the order of the
        // recorded entries.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Task.Listener<Whatever, Exception> listener = AdTestSupport.recorder(Task.Listener.class, calls);
        Logger logger = (message, t) -> calls.add("log " + message);
        BeaconNetworkTask sent = new BeaconNetworkTask(logger, (request, context) -> {
            calls.add(request.url + " " + context.userAgent);
            // Status 204 counts as success: the listener receives the task and the shared Whatever
            // INSTANCE.
            return 204;
        }, e -> e, executor, "https://t.example/b", new SomaApiContext("ua"), listener);
        BeaconNetworkTask failed = new BeaconNetworkTask(logger, (request, context) -> {
            throw new java.io.IOException("offline");
        }, e -> new IllegalStateException("mapped " + e.getMessage()), executor, "https://t.example/b", new SomaApiContext("ua"), listener);
        sent.start();
        failed.start();
        executor.shutdown();
        // Waiting for termination ensures both tasks have finished before the list is checked.
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of("https://t.example/b ua", "onSuccess[" + sent + ", INSTANCE]", "log Network task failed",
                "onFailure[" + failed + ", java.lang.IllegalStateException: mapped offline]"), calls);
    }
}
