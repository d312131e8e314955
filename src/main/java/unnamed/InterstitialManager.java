/*
 * Tracks interstitial load and show state across two ad sources, each driven by an AdHandler bound
 * to its own controller, and reports one combined stream of events to the optional
 * InterstitialCallbacks. The two handlers are linked as each other's peer and share the outer
 * loaded flag. The first of the two to load notifies, and later loads stay silent until a show, an
 * expiry with auto-caching, or reset() clears the flag. A load failure is reported only once the
 * peer has no load still running. getInstance lazily creates one shared manager.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.LogConstants;

public class InterstitialManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile InterstitialManager instance;

    @Nullable
    public InterstitialCallbacks callbacks;


    /**
     * Shared by both handlers: it becomes true once either one reports a load, which suppresses
     * duplicate onInterstitialLoaded calls.
     */
    public boolean loaded = false;
    /**
     * When true, an expiry clears loaded, so the next load is reported again.
     */
    public boolean autoCache = true;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    public void setCallbacks(@Nullable InterstitialCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    public boolean isAutoCacheEnabled() {
        return autoCache;
    }
    /**
     * Clears the shared loaded flag and reopens both handlers, so requestAd on either is no longer
     * ignored.
     */
    public void reset() {
        loaded = false;
        interstitialHandler.enableLoad();
        videoHandler.enableLoad();
    }

    /**
     * Per-source state: loadable gates requestAd, loading marks a request in progress, and failed
     * records the last load or show failure. peer is the other handler, checked so that a failure
     * is reported only when neither source is still loading.
     */
    public abstract class AdHandler<AdRequestType extends com.appodeal.ads.j<AdObjectType>, AdObjectType extends com.appodeal.ads.f, RequestParamsType extends AdTypeConfig>
            extends AdListener<AdRequestType, AdObjectType, Object> {

        public boolean loading = false;
        public boolean loadable = true;

        @VisibleForTesting public boolean failed = false;
        public AdHandler peer;

        /**
         * Sets only a's link; the constructor calls it in both directions. Returns b.
         */
        public static AdHandler linkPeers(AdHandler a, AdHandler b) {
            a.peer = b;
            return b;
        }

        @NonNull
        public abstract AdController<AdObjectType, AdRequestType, RequestParamsType> getController();

        /**
         * With preloading enabled, the controller is asked directly and no flags change. Otherwise
         * a call is ignored while loadable is false. A call while loadable is true claims the slot
         * and may reuse the current request instead of loading.
         */
        public void requestAd(Context context, RequestParamsType params) {
            boolean requestAd = false;
            if (params.getPreloadEnabled()) {
                getController().loadAd(context, params);
                return;
            }
            if (loadable) {
                loadable = false;
                loading = true;
                failed = false;
                requestAd = true;
                com.appodeal.ads.j request = getController().getCurrentRequest();
                // An already loaded or still pending request makes a new one unnecessary
                if (request != null) {
                    // Example: a current request that passes q0() and isn't outdated is reported
                    // through onLoaded with its own precache flag, and no new load starts.
                    if (request.q0() && !getController().isRequestOutdated()) {
                        requestAd = false;
                        onLoaded(request.z().isPrecache());
                    } else if (!request.l() && !getController().isRequestOutdated()) {
                        requestAd = false;
                    }
                }
            }
            if (requestAd) {
                getController().loadAd(context, params);
            }
        }

        @Override
        public void onRequestLoaded(@NonNull final AdRequestType request, @NonNull final AdObjectType adObject) {
            onLoaded(adObject.isPrecache());
        }

        /**
         * Only the first load since loaded was cleared reaches the callback. For example, if the
         * video handler loads after the interstitial one, the second call only clears failed.
         */
        public final void onLoaded(boolean isPrecache) {
            failed = false;
            if (!loaded) {
                loaded = true;
                Appodeal.o();
                Log.log("Interstitial", LogConstants.EVENT_NOTIFY_LOADED, String.format("isPrecache: %s", isPrecache), Log.LogLevel.verbose);
                if (callbacks != null) {
                    callbacks.onInterstitialLoaded(isPrecache);
                }
            }
        }

        @Override
        public void onLoadFailed(@Nullable AdRequestType request, @Nullable AdObjectType adObject, @Nullable LoadingError loadingError) {
            failed = true;
            // Report the failure only if the peer isn't loading, has already failed, or its
            // controller reports a failed load; while the peer is still loading, the peer's
            // outcome decides. When both have failed, the peer is reopened too.
            if (!peer.loading || peer.failed || peer.getController().hasLoadFailed()) {
                loadable = true;
                Log.log("Interstitial", LogConstants.EVENT_NOTIFY_LOAD_FAILED, Log.LogLevel.verbose);
                if (callbacks != null) {
                    callbacks.onInterstitialFailedToLoad();
                }
                if (peer.loading && peer.failed) {
                    peer.loadable = true;
                }
            }
        }

        @Override
        public void onShown(@Nullable AdRequestType request, @Nullable AdObjectType adObject, @Nullable Object unit) {
            Log.log("Interstitial", LogConstants.EVENT_NOTIFY_SHOWN, Log.LogLevel.verbose);
            if (callbacks != null) {
                callbacks.onInterstitialShown();
            }
            // A show consumes the ad: the shared loaded flag is cleared, and this handler is reset
            // and reopened.
            loaded = false;
            loading = false;
            failed = false;
            loadable = true;
            // If the peer already holds a loaded ad, it is announced again through peer.onLoaded,
            // which now fires because loaded was just cleared.
            if (peer.loading && peer.failed) {
                peer.loadable = true;
            } else if (Appodeal.isLoaded(peer.getController().getAdType().getCode())) {
                peer.onLoaded(Appodeal.isPrecache((peer.getController().getAdType().getCode())));
            }
        }

        @Override
        public void onShowFailed(@Nullable AdRequestType request, @Nullable AdObjectType adObject, @Nullable Object unit, @Nullable LoadingError loadingError) {
            failed = true;
            Log.log("Interstitial", LogConstants.EVENT_NOTIFY_SHOW_FAILED, Log.LogLevel.verbose);
            if (callbacks != null) {
                callbacks.onInterstitialShowFailed();
            }
            // Same reopening rule as onLoadFailed, but the listener is told of the show failure in
            // every case.
            if (!peer.loading || peer.failed || peer.getController().hasLoadFailed()) {
                loadable = true;
                if (peer.loading && peer.failed) {
                    peer.loadable = true;
                }
            }
        }

        @Override
        public void onExpired(@NonNull AdRequestType request, @NonNull AdObjectType adObject) {
            // Reload first when the controller asks for it; enableLoad reopens the handler for
            // that reload.
            if (getController().shouldReloadOnExpire()) {
                enableLoad();
                getController().reload(Appodeal.f_3);
            }
            final com.appodeal.ads.j peerRequest = peer.getController().getCurrentRequest();
            // Skip the expiry notice when the peer's current request passes q0() and isn't
            // outdated.
            if (peerRequest != null && peerRequest.q0() && !peer.getController().isRequestOutdated()) {
                return;
            }
            Log.log("Interstitial", LogConstants.EVENT_NOTIFY_EXPIRED, Log.LogLevel.verbose);
            if (callbacks != null) {
                callbacks.onInterstitialExpired();
            }
            if (autoCache) {
                loaded = false;
            }
        }

        @Override
        public void onClicked(@NonNull AdRequestType request, @NonNull AdObjectType adObject, @Nullable Object unit) {
            Log.log("Interstitial", LogConstants.EVENT_NOTIFY_CLICKED, Log.LogLevel.verbose);
            if (callbacks != null) {
                callbacks.onInterstitialClicked();
            }
        }

        @Override
        public void onClosed(@NonNull AdRequestType request, @NonNull AdObjectType adObject) {
            Log.log("Interstitial", LogConstants.EVENT_NOTIFY_CLOSED, Log.LogLevel.verbose);
            if (callbacks != null) {
                callbacks.onInterstitialClosed();
            }

        }

        public void enableLoad() {
            loadable = true;
        }

    }

    public final AdHandler<InterstitialAdRequest, InterstitialAdObject, RewardedAds.RewardedParams> interstitialHandler = new AdHandler<InterstitialAdRequest, InterstitialAdObject, RewardedAds.RewardedParams>() {
        @NonNull
        @Override
        public AdController<InterstitialAdObject, InterstitialAdRequest, RewardedAds.RewardedParams> getController() {
            return RewardedAds.getController();
        }
    };

    public final AdHandler<VideoRequest, NetworkAdWrapper, VideoAdManager.VideoRequestParams> videoHandler = new AdHandler<VideoRequest, NetworkAdWrapper, VideoAdManager.VideoRequestParams>() {
        @NonNull
        @Override
        public AdController<NetworkAdWrapper, VideoRequest, VideoAdManager.VideoRequestParams> getController() {
            return VideoAdManager.getController();
        }
    };

    /**
     * Field initializers run before this body, so both handlers exist when they are linked.
     * Linking in both directions gives each handler a non-null peer, which the failure, show and
     * expiry paths dereference.
     */
    public InterstitialManager() {
        AdHandler.linkPeers(interstitialHandler, videoHandler);
        AdHandler.linkPeers(videoHandler, interstitialHandler);
    }
}
