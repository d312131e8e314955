package unnamed;

import static org.junit.Assert.assertEquals;

import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.framework.SomaApiContext;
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
    private final List<String> calls = new ArrayList<>();

    @Test
    public void unityBannerEventsMapToTheCallback() {
        BannerListenerAdapter adapter = new BannerListenerAdapter(AdTestSupport.recorder(UnifiedBannerCallback.class, calls));
        BannerView view = new BannerView(RuntimeEnvironment.getApplication(), new UnityBannerSize(320, 50));
        adapter.onBannerLoaded(view);
        adapter.onBannerLoaded(new BannerView(RuntimeEnvironment.getApplication(), null));
        adapter.onBannerFailedToLoad(view, new BannerErrorInfo("none", BannerErrorCode.NO_FILL));
        adapter.onBannerFailedToLoad(view, new BannerErrorInfo("web", BannerErrorCode.WEBVIEW_ERROR));
        adapter.onBannerFailedToLoad(view, null);
        adapter.onBannerClick(view);
        adapter.onBannerLeftApplication(view);
        assertEquals(List.of("onAdLoaded[" + view + ", 320, 50]", "onAdLoadFailed[InternalError]",
                "printError[none, NO_FILL]", "onAdLoadFailed[NoFill]", "printError[web, WEBVIEW_ERROR]",
                "onAdLoadFailed[InternalError]", "onAdLoadFailed[NoFill]", "onAdClicked"), calls);
    }

    @Test
    public void beaconTaskReportsSuccessOrTheMappedError() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<String> requested = new ArrayList<>();
        Task.Listener<Whatever, Exception> listener = new Task.Listener<Whatever, Exception>() {
            @Override
            public void onSuccess(Task task, Whatever result) {
                calls.add("success " + result);
            }

            @Override
            public void onFailure(Task task, Exception error) {
                calls.add("failure " + error.getMessage());
            }
        };
        new BeaconNetworkTask((message, t) -> calls.add("log " + message), (request, context) -> {
            requested.add(request.url + " " + context.userAgent);
            return 204;
        }, e -> e, executor, "https://t.example/b", new SomaApiContext("ua"), listener).start();
        new BeaconNetworkTask((message, t) -> calls.add("log " + message), (request, context) -> {
            throw new java.io.IOException("offline");
        }, e -> new IllegalStateException("mapped " + e.getMessage()), executor, "https://t.example/b", new SomaApiContext("ua"), listener).start();
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of("https://t.example/b ua"), requested);
        assertEquals(List.of("success INSTANCE", "log Network task failed", "failure mapped offline"), calls);
    }
}
