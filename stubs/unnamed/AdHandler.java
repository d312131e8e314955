// Stand-in for the ad SDK's ad event handler of one controller (an ad service, not served here).
// Networks report their ad events here; the controller asks it whether an ad may show.
package unnamed;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

public abstract class AdHandler<AdObjectType extends f, RequestType extends j<AdObjectType>, UnitType> {
    public AdController adController;

    public abstract void onLoaded(RequestType request, AdObjectType adObject);

    public abstract void onLoadFailed(RequestType request, AdObjectType adObject, LoadingError error);

    /** Whether the ad may show now; if so it is marked showing. */
    public abstract boolean onShow(RequestType request, AdObjectType adObject);

    public abstract void onShown(RequestType request, AdObjectType adObject, UnitType unit);

    public abstract void onShowFailed(RequestType request, AdObjectType adObject, UnitType unit, LoadingError error);

    public abstract void onClicked(RequestType request, AdObjectType adObject, UnitType unit);

    public abstract void onFinished(RequestType request, AdObjectType adObject, UnitType unit);

    public abstract void onClosed(RequestType request, AdObjectType adObject);

    public abstract void onExpired(RequestType request, AdObjectType adObject);

    public abstract boolean isReady(RequestType request);
}
