/*
 * Holds the best ad offered so far for a request, ranked by eCPM, and tells the caller through
 * offer's result whether to keep offering.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.appodeal.ads.f;
import com.appodeal.ads.j;

public abstract class AdSlot<AdObjectType extends f> {

    public AdObjectType currentAd;

    public void clear() {
        currentAd = null;
    }

    public boolean offer(@NonNull j<AdObjectType> request, @NonNull AdObjectType ad) {
        // An ad for which y() holds returns true at once and never becomes currentAd.
        if (ad.y()) {
            return true;
        }

        // Keep the ad with the highest eCPM.
        if (currentAd == null || currentAd.getEcpm() < ad.getEcpm()) {
            currentAd = ad;
        }

        // Ties leave the earlier ad in place because the comparison is strict.
        return !request.x0(ad);
    }

    public AdObjectType getCurrentAd() {
        return currentAd;
    }

}
