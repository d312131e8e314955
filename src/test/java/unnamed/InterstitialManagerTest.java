package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private Context context;
    private final List<String> calls = new ArrayList<>();
    private InterstitialManager manager;
    private final AdNetwork<Object> network = new AdNetwork<>("vungle", "1", "6");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdTestSupport.reset(context);
        manager = InterstitialManager.getInstance();
        manager.setCallbacks(AdTestSupport.recorder(InterstitialCallbacks.class, calls));
    }

    private NetworkAdWrapper video(VideoRequest request, String id) throws Exception {
        NetworkAdWrapper ad = new NetworkAdWrapper(request, network, new NetworkParams(new JSONObject().put("id", id)));
        request.ad = ad;
        return ad;
    }

    private InterstitialAdRequest loadedInterstitial() throws Exception {
        InterstitialAdRequest request = new InterstitialAdRequest();
        request.ad = new InterstitialAdObject(new NetworkParams(new JSONObject().put("id", "i1")));
        RewardedAds.getController().setCurrentRequest(request);
        return request;
    }

    @Test
    public void cachingAVideoThatFailsReportsOneFailureAndAllowsAnotherLoad() {
        VideoAdManager.getController().startCaching(context);
        assertTrue(manager.videoHandler.loading);
        assertFalse(manager.videoHandler.loadable);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialFailedToLoad"), calls);
        assertTrue(manager.videoHandler.failed && manager.videoHandler.loadable);
        assertEquals(1, VideoAdManager.getController().getRequests().size());

        calls.clear();
        manager.interstitialHandler.loading = true;
        manager.videoHandler.onLoadFailed(null, null, LoadingError.NoFill);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void loadedIsReportedOnceForBothHandlers() throws Exception {
        VideoRequest request = new VideoRequest(new VideoAdManager.VideoRequestParams());
        NetworkAdWrapper ad = video(request, "v1");
        ad.precache = true;
        VideoAdManager.handler.onLoaded(request, ad);
        InterstitialAdRequest interstitial = loadedInterstitial();
        RewardedAds.getController().handler.onLoaded(interstitial, interstitial.z());
        assertEquals(List.of("onInterstitialLoaded[true]"), calls);
    }

    @Test
    public void showingTheVideoReportsShownAndThePeersAdAsLoaded() throws Exception {
        manager.loaded = true;
        loadedInterstitial();
        VideoRequest request = new VideoRequest(new VideoAdManager.VideoRequestParams());
        video(request, "v1");
        assertTrue(VideoAdManager.getController().show(request, 0, true, false));
        assertTrue(network.isVideoShowing());
        assertEquals(List.of("onInterstitialShown", "onInterstitialLoaded[false]"), calls);
        assertTrue(manager.loaded);
    }

    @Test
    public void expiryIsHiddenWhileThePeerHoldsAnAd() throws Exception {
        manager.setAutoCache(false);
        manager.loaded = true;
        VideoRequest request = new VideoRequest(new VideoAdManager.VideoRequestParams());
        NetworkAdWrapper ad = video(request, "v1");
        VideoAdManager.handler.onExpired(request, ad);
        assertEquals(List.of("onInterstitialExpired"), calls);
        assertTrue(manager.loaded);
        assertTrue(ad.y());

        loadedInterstitial();
        VideoAdManager.handler.onExpired(request, ad);
        assertEquals(1, calls.size());
    }

    @Test
    public void rewardedEventsReachBothCallbackKinds() throws Exception {
        List<String> nonSkippable = new ArrayList<>();
        RewardedAds.manager.setRewardedCallbacks(AdTestSupport.recorder(RewardedVideoCallbacks.class, calls));
        RewardedAds.manager.setNonSkippableCallbacks(AdTestSupport.recorder(NonSkippableVideoCallbacks.class, nonSkippable));
        NativeAds.rewardAmount = 5;
        NativeAds.rewardCurrency = "coins";
        RewardedAdRequest request = new RewardedAdRequest();
        RewardedAdObject ad = new RewardedAdObject(new NetworkParams(new JSONObject().put("id", "r1")));
        AdHandler<RewardedAdObject, RewardedAdRequest, ?> handler = RewardedAds.getInstance().handler;
        RewardedAds.getInstance().setCurrentRequest(request);
        handler.onLoaded(request, ad);
        handler.onClicked(request, ad, null);
        handler.onFinished(request, ad, null);
        handler.onClosed(request, ad);
        assertEquals(List.of("onRewardedVideoLoaded[false]", "onRewardedVideoClicked", "onRewardedVideoFinished[5.0, coins]",
                "onRewardedVideoClosed[true]"), calls);
        assertEquals(List.of("onNonSkippableVideoLoaded[false]", "onNonSkippableVideoFinished", "onNonSkippableVideoClosed[true]"), nonSkippable);
        RewardedAds.manager.setRewardedCallbacks(null);
        RewardedAds.manager.setNonSkippableCallbacks(null);
    }

    @Test
    public void videoHandlerPolicy() throws Exception {
        VideoAdManager.VideoAdHandler handler = VideoAdManager.handler;
        VideoRequest request = new VideoRequest(new VideoAdManager.VideoRequestParams());
        NetworkAdWrapper ad = video(request, "x");
        assertTrue(handler.isCurrentVideo(request, null));
        assertTrue(handler.hasNoCurrentVideo(request));
        request.jsonData = new JSONObject().put("id", "x");
        assertTrue(handler.isCurrentVideo(request, ad));
        assertFalse(handler.isCurrentVideo(request, video(new VideoRequest(null), "y")));

        // A second load while the first request's network still shows video goes out at once.
        AdController<NetworkAdWrapper, VideoRequest, VideoAdManager.VideoRequestParams> controller = VideoAdManager.getController();
        VideoRequest loading = new VideoRequest(new VideoAdManager.VideoRequestParams());
        controller.getRequests().add(request);
        controller.getRequests().add(loading);
        controller.loadingRequest = loading;
        network.setVideoShowing(true);
        JSONObject json = new JSONObject().put("id", "z");
        assertTrue(controller.handleNetworkShowing(network, json, "x", false));
        assertSame(json, loading.getJsonData());

        // Closing the shown video clears the show state and, with auto cache, starts the next load.
        calls.clear();
        controller.setCurrentRequest(request);
        handler.onClosed(request, ad);
        assertFalse(network.isVideoShowing());
        assertFalse(controller.getRequests().contains(request));
        assertEquals(List.of("onInterstitialClosed"), calls);
        assertTrue(manager.videoHandler.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialClosed", "onInterstitialFailedToLoad"), calls);

        // While ads are disposed no load starts; the failure still arrives.
        Appodeal.d = true;
        int requests = controller.getRequests().size();
        controller.loadAd(context, new VideoAdManager.VideoRequestParams());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, controller.getRequests().size());
        assertEquals("onInterstitialFailedToLoad", calls.get(calls.size() - 1));
        assertEquals(3, calls.size());
    }
}
