/*
 * Holds the video-ad controller, its handler and a debug request queue, each created lazily on
 * first use and reused afterwards. VideoAdController runs VideoRequest objects through the generic
 * AdController, using VideoAdHandler, whose base is built on the video handler owned by
 * InterstitialManager. The handler reacts to shown, closed and failed events by updating request
 * JSON, resetting AdShowState, clearing the current request and letting that video handler load
 * again. The controller replaces loading with a posted failure while Appodeal.d is set, and
 * redirects to the loading request when a network is already showing video.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdType;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.bt;

import org.json.JSONObject;

public final class VideoAdManager {
    /**
     * Filled by getController on first use.
     */
    @VisibleForTesting
    public static VideoAdController controller;
    public static RequestQueue<VideoRequest, NetworkAdWrapper> requestManager;
    @VisibleForTesting
    public static VideoAdHandler handler;

    /**
     * Builds the controller on first use with the handler from createHandler and returns the same
     * instance on later calls.
     */
    public static AdController<NetworkAdWrapper, VideoRequest, VideoRequestParams> getController() {
        if (controller == null) {
            controller = new VideoAdController(createHandler());
        }
        return controller;
    }

    public static void showVideo(VideoRequest videoRequest, int auctionWaitTime, boolean useCurrentAd, boolean shouldUpdate) {
        // The controller's show takes shouldUpdate before useCurrentAd, the reverse of this
        // method's parameter order.
        getController().show(videoRequest, auctionWaitTime, shouldUpdate, useCurrentAd);
    }

    /**
     * Returns the same queue as getRequestManagerInstance, typed as a raw RequestQueue.
     */
    public static RequestQueue getRequestsView() {
        return getRequestManagerInstance();
    }

    public static RequestQueue<VideoRequest, NetworkAdWrapper> getRequestManagerInstance() {
        if (requestManager == null) {
            // Named "debug_video", the same as the alternate name of VideoRequestParams.
            requestManager = new RequestQueue<>("debug_video");
        }
        return requestManager;
    }

    public static AdHandler<NetworkAdWrapper, VideoRequest, Object> createHandler() {
        if (handler == null) {
            handler = new VideoAdHandler();
        }
        return handler;
    }

    public static boolean tryShow(Activity activity, ShowOptions showOptions) {
        return getRequestManagerInstance().show(activity, showOptions, getController());
    }

    @VisibleForTesting
    public static class VideoAdHandler extends BaseAdHandler {
        public VideoAdHandler() {
            // Passes InterstitialManager's videoHandler to the base; the failure paths below
            // re-enable loading on that same handler.
            super(InterstitialManager.getInstance().videoHandler);
        }

        @Override
        public boolean canShow(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject) {
            return canShowVideo((VideoRequest) adRequest, (NetworkAdWrapper) adObject);
        }

        @Override
        public boolean shouldSkipShow(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject, Object show) {
            return shouldSkipVideoShow((VideoRequest) adRequest, (NetworkAdWrapper) adObject, show);
        }

        @Override
        public boolean isCurrentAd(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject) {
            return isCurrentVideo((VideoRequest) adRequest, (NetworkAdWrapper) adObject);
        }

        @Override
        public void handleClosed(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject) {
            handleVideoClosed((VideoRequest) adRequest, (NetworkAdWrapper) adObject);
        }

        @Override
        public void handleLoadFailed(@Nullable com.appodeal.ads.j request, @Nullable com.appodeal.ads.f adObject, @Nullable LoadingError error) {
            handleVideoLoadFailed((VideoRequest) request, (NetworkAdWrapper) adObject, error);
        }

        @Override
        public void markShowing(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject) {
            markVideoShowing((VideoRequest) adRequest, (NetworkAdWrapper) adObject);
        }

        public void reloadVideoIfNeeded(VideoRequest videoRequest) {
            // Does nothing for a paused request or when autocache is off. Otherwise it calls
            // showAd with Appodeal.f_3 when the controller has no current request or when l() is
            // true for the current one.
            if (!videoRequest.isPaused() && InterstitialManager.getInstance().isAutoCacheEnabled()) {
                com.appodeal.ads.j currentRequest = (VideoRequest) adController.getCurrentRequest();
                if (currentRequest == null || currentRequest.l()) {
                    adController.showAd(Appodeal.f_3);
                }
            }
        }

        public void handleVideoShown(VideoRequest request, NetworkAdWrapper adObject) {
            super.handleShown(request, adObject);
            // Compares by reference and clears the request's JSON only when it is the same object
            // the shown ad holds; hasNoCurrentVideo then reports true for this request.
            if (request.getJsonData() == adObject.getJsonData()) {
                request.setJsonData(null);
            }
        }

        public void handleVideoShowFailed(VideoRequest request, NetworkAdWrapper adObject, LoadingError error) {
            super.handleShowFailed(request, adObject, error);
            // A failed show always lets the video handler load again.
            InterstitialManager.getInstance().videoHandler.enableLoad();
        }

        public boolean shouldSkipVideoShow(VideoRequest adRequest, NetworkAdWrapper adObject, Object show) {
            // A video show is never skipped.
            return false;
        }

        @Override
        public boolean hasNoCurrentAd(com.appodeal.ads.j adRequest) {
            return hasNoCurrentVideo((VideoRequest) adRequest);
        }

        public void markVideoShowing(VideoRequest adRequest, NetworkAdWrapper adObject) {
            // Paired with handleVideoClosed, which sets the flag back to false;
            // handleNetworkShowing and isShowing read it.
            adObject.getNetwork().setVideoShowing(true);
        }

        public void handleVideoLoadFailed(@Nullable VideoRequest request, @Nullable NetworkAdWrapper adObject, @Nullable LoadingError error) {
            super.handleLoadFailed(request, adObject, error);
            // Show state is reset on every load failure. The video handler may load again only when
            // a request was given and the controller still has requests.
            AdShowState.reset();
            if (request != null && !adController.getRequests().isEmpty()) {
                InterstitialManager.getInstance().videoHandler.enableLoad();
            }
        }

        public boolean hasNoCurrentVideo(VideoRequest videoRequest) {
            // A request whose JSON was cleared by handleVideoShown counts as having no current
            // video.
            return videoRequest.getJsonData() == null;
        }

        public void handleVideoClosed(VideoRequest request, NetworkAdWrapper adWrapper) {
            // Clears the debug queue and the show state, drops the controller's current request
            // and unflags the network before removing the request. Afterwards onActivityResumed
            // and reloadVideoIfNeeded find no current request and may start a new one.
            VideoAdManager.getRequestsView().clear();
            AdShowState.reset();
            adController.setCurrentRequest(null);
            adWrapper.getNetwork().setVideoShowing(false);
            removeRequest(request);
        }

        public boolean canShowVideo(VideoRequest adRequest, NetworkAdWrapper adObject) {
            // If the base check refuses, the show is still allowed when the request's first ad
            // entry is the same JSON object it holds, compared by reference.
            return super.canShow(adRequest, adObject) || adRequest.getAdAt(0) == adRequest.getJsonData();
        }

        public boolean isCurrentVideo(VideoRequest adRequest, NetworkAdWrapper adObject) {
            // A request without JSON matches any ad, even a null one; otherwise the ad must be
            // non-null and its id must equal the JSON "id" field.
            return adRequest.getJsonData() == null
                    || adObject != null && adRequest.getJsonData().optString("id").equals(adObject.getId());
        }

        @Override
        public void reloadIfNeeded(com.appodeal.ads.j adRequest) {
            reloadVideoIfNeeded((VideoRequest) adRequest);
        }

        @Override
        public void handleShowFailed(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject, LoadingError error) {
            handleVideoShowFailed((VideoRequest) adRequest, (NetworkAdWrapper) adObject, error);
        }

        @Override
        public boolean isAlwaysReady() {
            // Video always reports itself as ready.
            return true;
        }

        @Override
        public void handleShown(com.appodeal.ads.j adRequest, com.appodeal.ads.f adObject) {
            handleVideoShown((VideoRequest) adRequest, (NetworkAdWrapper) adObject);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class VideoAdController extends AdController<NetworkAdWrapper, VideoRequest, VideoRequestParams> {
        public VideoAdController(AdHandler<NetworkAdWrapper, VideoRequest, ?> adHandler) {
            super(adHandler, AdType.Video, com.appodeal.ads.a.f.c());
            this.widthScale = 1.1f;
            this.heightScale = 1.4f;
        }

        @Override
        public boolean isAutoCacheEnabled() {
            // Video uses InterstitialManager's autocache setting instead of keeping one of its
            // own.
            return InterstitialManager.getInstance().isAutoCacheEnabled();
        }

        @Override
        public void onJsonParsed(JSONObject json) {
        }

        @Override
        public boolean handleNetworkShowing(AdNetwork adNetwork, JSONObject json, String requestId, boolean mediaAssetsWaitTime) {
            // The redirect applies only when media assets are not being awaited, the network
            // already shows video and more than one request exists. Example: with two requests and
            // a pending ad whose id equals requestId, the loading request takes the JSON and is
            // shown with a wait of 0. With a different id it is still shown, but without the JSON.
            if (!mediaAssetsWaitTime && adNetwork != null && adNetwork.isVideoShowing() && getRequests().size() > 1) {
                VideoRequest loadingRequest = getLoadingRequest();
                com.appodeal.ads.j current = (VideoRequest) getPendingRequest();
                // Falls through to the base implementation when either request, or the pending
                // request's ad, is null.
                if (!(loadingRequest == null || current == null || current.z() == null)) {
                    if (requestId.equals(((NetworkAdWrapper) current.z()).getId())) {
                        loadingRequest.setJsonData(json);
                    }
                    VideoAdManager.showVideo(loadingRequest, 0, false, false);
                    return true;
                }
            }
            return super.handleNetworkShowing(adNetwork, json, requestId, mediaAssetsWaitTime);
        }

        @Override
        public NetworkAdWrapper createNetworkAdWrapper(@NonNull VideoRequest request, @NonNull AdNetwork<?> network, @NonNull NetworkParams networkParams) {
            return new NetworkAdWrapper(request, network, networkParams);
        }

        @Override
        public VideoRequest createAdRequest(VideoRequestParams newConfig) {
            return new VideoRequest(newConfig);
        }

        @Override
        public boolean isShowing(VideoRequest request, int index) {
            // Applies when the status is 1 and the request's JSON is, by reference, the ad at
            // index. The JSON "status" string then names the network to ask; an empty status gives
            // false, as does a name with no network.
            if (request.getStatus() == 1 && request.getJsonData() != null && request.getJsonData() == request.getAdAt(index)) {
                String videoStatus = request.getJsonData().optString("status");
                if (TextUtils.isEmpty(videoStatus)) {
                    return false;
                }
                AdNetwork network = getNetworkManager().getNetwork(videoStatus);
                return network != null && network.isVideoShowing();
            } else {
                return super.isShowing(request, index);
            }
        }

        @Override
        public void loadAd(Context context, VideoRequestParams config) {
            // While ads are disposed after the app went to the background, loading is replaced by
            // a load failure with all-null arguments, handed to bt.a instead of being reported
            // inside this call.
            if (Appodeal.d) {
                bt.a(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialManager.getInstance().videoHandler.onLoadFailed(null, null, null);
                    }
                });
            } else {
                super.loadAd(context, config);
            }
        }

        @Override
        public void startCaching(Context context) {
            // Fresh params have preload off, so getName gives "video" for this request.
            InterstitialManager.getInstance().videoHandler.requestAd(context, new VideoRequestParams());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // ActivityLifecycleTracker calls this only after a disposal. It starts showAd when the
            // controller is active, autocache is on, and either there is no current request or l()
            // is true for it.
            if (isActive() && isAutoCacheEnabled()) {
                com.appodeal.ads.j videoRequest = (VideoRequest) getCurrentRequest();
                if (videoRequest == null || videoRequest.l()) {
                    showAd(activity);
                }
            }
        }

        @Override
        public String getDisabledKey() {
            return "video_disabled";
        }
    }

    public static class VideoRequestParams extends AdTypeConfig<VideoRequestParams> {
        /**
         * getName gives "video" by default and "debug_video" when preload is enabled.
         */
        public VideoRequestParams() {
            super("video", "debug_video");
        }
    }
}
