// Stand-in for the ad SDK's common ad event handling (an ad service, not served here). Events update
// the request and the event counts, then reach the listener; the hooks below are what ad types
// override.
package unnamed;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.f;
import com.appodeal.ads.j;
import com.appodeal.ads.utils.EventsTracker;

public class BaseAdHandler<AdObjectType extends f, RequestType extends j<AdObjectType>, UnitType>
        extends AdHandler<AdObjectType, RequestType, UnitType> {
    public final AdListener listener;

    public BaseAdHandler(AdListener<?, ?, ?> listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(RequestType request, AdObjectType adObject) {
        request.done = true;
        request.ad = adObject;
        adController.loadFailed = false;
        listener.onRequestLoaded(request, adObject);
    }

    @Override
    public void onLoadFailed(RequestType request, AdObjectType adObject, LoadingError error) {
        if (request != null) {
            request.done = true;
        }
        adController.loadFailed = true;
        handleLoadFailed(request, adObject, error);
    }

    @Override
    public boolean onShow(RequestType request, AdObjectType adObject) {
        if (!canShow(request, adObject) || shouldSkipShow(request, adObject, null)) {
            return false;
        }
        markShowing(request, adObject);
        return true;
    }

    @Override
    public void onShown(RequestType request, AdObjectType adObject, UnitType unit) {
        request.showTime = System.currentTimeMillis();
        EventsTracker.get().record(request.T(), EventsTracker.EventType.Impression);
        handleShown(request, adObject);
    }

    @Override
    public void onShowFailed(RequestType request, AdObjectType adObject, UnitType unit, LoadingError error) {
        handleShowFailed(request, adObject, error);
    }

    @Override
    public void onClicked(RequestType request, AdObjectType adObject, UnitType unit) {
        request.clickTime = System.currentTimeMillis();
        EventsTracker.get().record(request.T(), EventsTracker.EventType.Click);
        listener.onClicked(request, adObject, unit);
    }

    @Override
    public void onFinished(RequestType request, AdObjectType adObject, UnitType unit) {
        request.finishTime = System.currentTimeMillis();
        EventsTracker.get().record(request.T(), EventsTracker.EventType.Finish);
        listener.onFinished(request, adObject, unit);
    }

    /** Only the ad the request holds is closed; then a new one may load. */
    @Override
    public void onClosed(RequestType request, AdObjectType adObject) {
        if (!isCurrentAd(request, adObject)) {
            return;
        }
        handleClosed(request, adObject);
        listener.onClosed(request, adObject);
        reloadIfNeeded(request);
    }

    @Override
    public void onExpired(RequestType request, AdObjectType adObject) {
        adObject.expired = true;
        listener.onExpired(request, adObject);
    }

    @Override
    public boolean isReady(RequestType request) {
        return isAlwaysReady() || !hasNoCurrentAd(request);
    }

    public boolean canShow(RequestType request, AdObjectType adObject) {
        return request != null && adObject != null && !adObject.y() && request.z() == adObject;
    }

    /** Another ad is on screen. */
    public boolean shouldSkipShow(RequestType request, AdObjectType adObject, UnitType unit) {
        return AdShowState.showing;
    }

    public boolean isCurrentAd(RequestType request, AdObjectType adObject) {
        return request != null && request.z() == adObject;
    }

    public void handleClosed(RequestType request, AdObjectType adObject) {
        AdShowState.reset();
        removeRequest(request);
    }

    public void handleLoadFailed(RequestType request, AdObjectType adObject, LoadingError error) {
        listener.onLoadFailed(request, adObject, error);
    }

    public void markShowing(RequestType request, AdObjectType adObject) {
        AdShowState.showing = true;
    }

    public boolean hasNoCurrentAd(RequestType request) {
        return request == null || request.z() == null;
    }

    public void reloadIfNeeded(RequestType request) {
        if (adController.isAutoCacheEnabled()) {
            adController.showAd(Appodeal.f_3);
        }
    }

    public void handleShowFailed(RequestType request, AdObjectType adObject, LoadingError error) {
        listener.onShowFailed(request, adObject, null, error);
    }

    public boolean isAlwaysReady() {
        return false;
    }

    public void handleShown(RequestType request, AdObjectType adObject) {
        listener.onShown(request, adObject, null);
    }

    public void removeRequest(RequestType request) {
        adController.getRequests().remove(request);
    }
}
