// Stand-in for the ad SDK's ad event listener (an ad service, not served here): every event is a
// no-op until a subclass overrides it.
package unnamed;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

public abstract class AdListener<RequestType extends j, AdObjectType extends f, UnitType> {
    public void onRequestLoaded(RequestType request, AdObjectType adObject) {
    }

    public void onLoadFailed(RequestType request, AdObjectType adObject, LoadingError error) {
    }

    public void onShown(RequestType request, AdObjectType adObject, UnitType unit) {
    }

    public void onShowFailed(RequestType request, AdObjectType adObject, UnitType unit, LoadingError error) {
    }

    public void onExpired(RequestType request, AdObjectType adObject) {
    }

    public void onClicked(RequestType request, AdObjectType adObject, UnitType unit) {
    }

    public void onClosed(RequestType request, AdObjectType adObject) {
    }

    public void onFinished(RequestType request, AdObjectType adObject, UnitType unit) {
    }
}
