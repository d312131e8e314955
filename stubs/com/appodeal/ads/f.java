// Stand-in for the Appodeal SDK's loaded ad object (an ad service, not served here): its id, eCPM,
// precache flag, and whether it expired or was disposed.
package com.appodeal.ads;

public class f {
    public final String id;
    public final double ecpm;
    public boolean precache;
    public boolean expired;
    public boolean disposed;

    public f(String id, double ecpm) {
        this.id = id;
        this.ecpm = ecpm;
    }

    public String getId() {
        return id;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isPrecache() {
        return precache;
    }

    /** True once the ad has expired and may no longer be offered or shown. */
    public boolean y() {
        return expired;
    }
}
