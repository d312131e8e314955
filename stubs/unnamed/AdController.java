// Stand-in for the ad SDK's controller of one ad type (an ad service, not served here). loadAd makes
// a request and asks the ad server for its waterfall through AdServerRequest. No server is reached
// from this host and no network adapter ships with the app, so every load fails: with the server's
// error, or NoFill when a stored waterfall came back. The failure reaches the handler on the main
// thread. Shows go through the handler's checks.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdType;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.as;
import com.appodeal.ads.bt;
import com.appodeal.ads.e;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class AdController<AdObjectType extends f, RequestType extends j<AdObjectType>, ParamsType extends AdTypeConfig> {
    public final AdHandler<AdObjectType, RequestType, ?> handler;
    public final AdType adType;
    public final com.appodeal.ads.a.e placement;
    public final List<RequestType> requests = new ArrayList<>();
    public final e networks = new e();
    public RequestType currentRequest;
    public RequestType loadingRequest;
    public boolean active;
    public boolean loadFailed;
    public double priceFloor;
    public float widthScale = 1f;
    public float heightScale = 1f;

    public AdController(AdHandler<AdObjectType, RequestType, ?> handler, AdType adType, com.appodeal.ads.a.e placement) {
        this.handler = handler;
        this.adType = adType;
        this.placement = placement;
        handler.adController = this;
    }

    public abstract AdObjectType createNetworkAdWrapper(RequestType request, AdNetwork<?> network, NetworkParams params);

    public abstract RequestType createAdRequest(ParamsType params);

    public void loadAd(Context context, ParamsType params) {
        active = true;
        loadFailed = false;
        final RequestType request = createAdRequest(params);
        requests.add(request);
        loadingRequest = request;
        setCurrentRequest(request);
        AdServerRequest.createGetRequest(context, this, request, params)
                .setPriceFloor(this)
                .setPlacement(placement)
                .setExtraCallback(new as() {
                    @Override
                    public void a(JSONObject waterfall) {
                        if (waterfall != null) {
                            onJsonParsed(waterfall);
                        }
                        // Even when a waterfall arrives, the load is reported as NoFill, so no ad
                        // ever loads through this stub; the ad SDK it imitates loads ads from the
                        // networks its waterfall names.
                        failLoad(request, LoadingError.NoFill);
                    }

                    @Override
                    public void a(LoadingError error) {
                        failLoad(request, error);
                    }
                })
                .send();
    }

    private void failLoad(final RequestType request, final LoadingError error) {
        bt.a(new Runnable() {
            @Override
            public void run() {
                if (loadingRequest == request) {
                    loadingRequest = null;
                }
                handler.onLoadFailed(request, null, error);
            }
        });
    }

    /** Starts caching the next ad. */
    public void showAd(Context context) {
        if (context != null) {
            startCaching(context);
        }
    }

    public void startCaching(Context context) {
    }

    public void reload(Context context) {
        showAd(context);
    }

    /** Shows the request's ad if the handler lets it. */
    public boolean show(RequestType request, int waitTime, boolean shouldUpdate, boolean useCurrentAd) {
        if (request == null) {
            return false;
        }
        if (shouldUpdate) {
            setCurrentRequest(request);
        }
        AdObjectType ad = request.z();
        if (ad == null || !handler.onShow(request, ad)) {
            return false;
        }
        handler.onShown(request, ad, null);
        return true;
    }

    public boolean isLoaded() {
        return currentRequest != null && currentRequest.q0() && handler.isReady(currentRequest);
    }

    public boolean isAutoCacheEnabled() {
        return true;
    }

    public void onJsonParsed(JSONObject json) {
    }

    public boolean handleNetworkShowing(AdNetwork network, JSONObject json, String requestId, boolean wait) {
        return false;
    }

    public boolean isShowing(RequestType request, int index) {
        return AdShowState.showing && request == currentRequest;
    }

    public List<RequestType> getRequests() {
        return requests;
    }

    public RequestType getLoadingRequest() {
        return loadingRequest;
    }

    /** The newest request, other than the loading one, that holds a loaded ad. */
    public RequestType getPendingRequest() {
        for (int i = requests.size() - 1; i >= 0; i--) {
            RequestType request = requests.get(i);
            if (request != loadingRequest && request.q0()) {
                return request;
            }
        }
        return null;
    }

    public e getNetworkManager() {
        return networks;
    }

    public e getNetworks() {
        return networks;
    }

    public boolean isActive() {
        return active;
    }

    public RequestType getCurrentRequest() {
        return currentRequest;
    }

    public void setCurrentRequest(RequestType request) {
        currentRequest = request;
    }

    public boolean isRequestOutdated() {
        return currentRequest != null && currentRequest.z() != null && currentRequest.z().y();
    }

    public boolean hasLoadFailed() {
        return loadFailed;
    }

    public AdType getAdType() {
        return adType;
    }

    public boolean shouldReloadOnExpire() {
        return isAutoCacheEnabled();
    }

    public double getPriceFloor() {
        return priceFloor;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public String getDisabledKey() {
        return adType.name().toLowerCase(Locale.ENGLISH) + "_disabled";
    }
}
