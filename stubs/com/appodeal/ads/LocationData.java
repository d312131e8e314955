// Stand-in for the Appodeal SDK's location data (an ad service, not served here): the last known
// passive location when the app may read it, else type 0 and no coordinates.
package com.appodeal.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationData {
    public final Location location;

    public LocationData(Context context) {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager != null ? manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) : null;
        } catch (SecurityException | IllegalArgumentException e) {
            last = null;
        }
        this.location = last;
    }

    public int getDeviceLocationType() {
        return location != null ? 1 : 0;
    }

    public Float obtainLatitude() {
        return location != null ? (float) location.getLatitude() : null;
    }

    public Float obtainLongitude() {
        return location != null ? (float) location.getLongitude() : null;
    }
}
