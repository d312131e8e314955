/*
 * Robolectric tests of how InterstitialManager merges its interstitial and video handlers into one
 * InterstitialCallbacks stream, of the rewarded and non-skippable callbacks, and of the video
 * handler's rules for matching, busy networks, closing and disposal. setUp resets the shared
 * static state and installs a recorder, so calls holds each callback in the order it fired. Work
 * posted to the main looper waits until a test calls idle on its shadow, so failures appear only
 * after that.
 */
package unnamed;

import static org.junit.Assert.*;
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
    /**
     * One network object shared by every wrapper built in this class, so its video-showing flag is
     * seen by all of them.
     */
    private final AdNetwork<Object> network = new AdNetwork<>("vungle", "1", "6");
    private final AdController<NetworkAdWrapper, VideoRequest, VideoAdManager.VideoRequestParams> videos = VideoAdManager.getController();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdTestSupport.reset(context);
        manager = InterstitialManager.getInstance();
        manager.setCallbacks(AdTestSupport.recorder(InterstitialCallbacks.class, calls));
    }

    /**
     * Attaches a new wrapper whose params carry the given id to the request and returns it.
     */
    private NetworkAdWrapper video(VideoRequest request, String id) throws Exception {
        request.ad = new NetworkAdWrapper(request, network, new NetworkParams(new JSONObject().put("id", id)));
        return request.ad;
    }

    private static VideoRequest videoRequest() {
        return new VideoRequest(new VideoAdManager.VideoRequestParams());
    }

    /**
     * Builds an interstitial request holding an ad and makes it the current request of the
     * RewardedAds controller, so the manager sees its peer holding an ad.
     */
    private InterstitialAdRequest loadedInterstitial() throws Exception {
        InterstitialAdRequest request = new InterstitialAdRequest();
        request.ad = new InterstitialAdObject(new NetworkParams(new JSONObject().put("id", "i1")));
        RewardedAds.getController().setCurrentRequest(request);
        return request;
    }

    @Test
    public void cachingAVideoThatFailsReportsOneFailureAndAllowsAnotherLoad() {
        // startCaching flags the video handler loading and not loadable at once; the failure
        // callback arrives only after the looper runs.
        videos.startCaching(context);
        assertTrue(manager.videoHandler.loading && !manager.videoHandler.loadable);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialFailedToLoad"), calls);
        // After the looper runs: one failure callback, the handler flagged failed and loadable
        // again, and one request kept in the controller.
        assertTrue(manager.videoHandler.failed && manager.videoHandler.loadable);
        assertEquals(1, videos.getRequests().size());

        // While the interstitial side is still loading, a further video failure is not reported,
        // so calls stays at one entry.
        manager.interstitialHandler.loading = true;
        manager.videoHandler.onLoadFailed(null, null, LoadingError.NoFill);
        assertEquals(1, calls.size());
    }

    @Test
    public void loadedIsReportedOnceAndShowingTheVideoReportsThePeersAdAsLoaded() throws Exception {
        VideoRequest request = videoRequest();
        // The precached video reports loaded with true; the later interstitial load adds nothing,
        // since loaded was already reported.
        video(request, "v1").precache = true;
        VideoAdManager.handler.onLoaded(request, request.z());
        InterstitialAdRequest interstitial = loadedInterstitial();
        RewardedAds.getController().handler.onLoaded(interstitial, interstitial.z());
        assertEquals(List.of("onInterstitialLoaded[true]"), calls);

        // Showing the video marks the network as showing and, with the peer still holding its ad,
        // follows onInterstitialShown with loaded reported as not precached.
        assertTrue(videos.show(request, 0, true, false));
        assertTrue(network.isVideoShowing() && manager.loaded);
        assertEquals(List.of("onInterstitialLoaded[true]", "onInterstitialShown", "onInterstitialLoaded[false]"), calls);
    }

    @Test
    public void expiryIsHiddenWhileThePeerHoldsAnAd() throws Exception {
        // Auto cache is off, so the expiry starts no new load.
        manager.setAutoCache(false);
        manager.loaded = true;
        VideoRequest request = videoRequest();
        NetworkAdWrapper ad = video(request, "v1");
        // With loaded set and no peer ad, the expiry is reported once and loaded stays set.
        VideoAdManager.handler.onExpired(request, ad);
        assertEquals(List.of("onInterstitialExpired"), calls);
        assertTrue(manager.loaded && ad.y());
        loadedInterstitial();
        // Once the peer holds an ad, a second expiry produces no callback.
        VideoAdManager.handler.onExpired(request, ad);
        assertEquals(1, calls.size());
    }

    @Test
    public void rewardedEventsReachBothCallbackKinds() throws Exception {
        List<String> nonSkippable = new ArrayList<>();
        RewardedAds.manager.setRewardedCallbacks(AdTestSupport.recorder(RewardedVideoCallbacks.class, calls));
        RewardedAds.manager.setNonSkippableCallbacks(AdTestSupport.recorder(NonSkippableVideoCallbacks.class, nonSkippable));
        // These static fields feed the finished callback, which reports them as 5.0 and coins.
        NativeAds.rewardAmount = 5;
        NativeAds.rewardCurrency = "coins";
        RewardedAdRequest request = new RewardedAdRequest();
        RewardedAdObject ad = new RewardedAdObject(new NetworkParams(new JSONObject()));
        AdHandler<RewardedAdObject, RewardedAdRequest, ?> handler = RewardedAds.getInstance().handler;
        // One handler drives both listener kinds; the non-skippable side gets no click and its
        // finished callback carries no reward.
        handler.onLoaded(request, ad);
        handler.onClicked(request, ad, null);
        handler.onFinished(request, ad, null);
        handler.onClosed(request, ad);
        assertEquals(List.of("onRewardedVideoLoaded[false]", "onRewardedVideoClicked", "onRewardedVideoFinished[5.0, coins]",
                "onRewardedVideoClosed[true]"), calls);
        assertEquals(List.of("onNonSkippableVideoLoaded[false]", "onNonSkippableVideoFinished", "onNonSkippableVideoClosed[true]"), nonSkippable);
        // Both callback fields live on the static RewardedAds.manager, so they are removed for
        // later tests.
        RewardedAds.manager.setRewardedCallbacks(null);
        RewardedAds.manager.setNonSkippableCallbacks(null);
    }

    @Test
    public void videoHandlerPolicy() throws Exception {
        VideoRequest request = videoRequest();
        NetworkAdWrapper ad = video(request, "x");
        // With no wrapper passed isCurrentVideo is true; once jsonData names id x, a wrapper with
        // id y does not match.
        assertTrue(VideoAdManager.handler.isCurrentVideo(request, null));
        request.jsonData = new JSONObject().put("id", "x");
        assertFalse(VideoAdManager.handler.isCurrentVideo(request, video(videoRequest(), "y")));

        // A network still showing video hands the new entry to the loading request.
        VideoRequest loading = videoRequest();
        videos.getRequests().addAll(List.of(request, loading));
        videos.loadingRequest = loading;
        network.setVideoShowing(true);
        JSONObject json = new JSONObject();
        // While the network is still showing, handleNetworkShowing returns true and gives the JSON
        // to loadingRequest, not to the first request.
        assertTrue(videos.handleNetworkShowing(network, json, "x", false));
        assertSame(json, loading.getJsonData());

        // Closing the shown video clears the show state and, with auto cache, starts the next load.
        videos.setCurrentRequest(request);
        // Closing removes the request, clears the network's showing flag and, with auto cache on,
        // starts loading; that load fails once the looper runs.
        VideoAdManager.handler.onClosed(request, ad);
        assertFalse(network.isVideoShowing() || videos.getRequests().contains(request));
        assertTrue(manager.videoHandler.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onInterstitialClosed", "onInterstitialFailedToLoad"), calls);

        // While ads are disposed no load starts; the failure still arrives.
        Appodeal.d = true;
        int requests = videos.getRequests().size();
        videos.loadAd(context, new VideoAdManager.VideoRequestParams());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, videos.getRequests().size());
        // calls goes from two entries to three: the failure is the only new one, and the request
        // count is unchanged.
        assertEquals(3, calls.size());
    }
}
