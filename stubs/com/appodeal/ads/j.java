// Stand-in for the Appodeal SDK's ad request (an ad service, not served here): one load of an ad
// type, its ids, its show/click/finish times (ms, 0 = not yet) and the ad it holds.
package com.appodeal.ads;

import org.json.JSONObject;

public class j<T extends f> {
    public final AdType adType;
    public String mainId;
    public int segmentId;
    public long showTime;
    public long clickTime;
    public long finishTime;
    public String impId;
    public JSONObject adProperties;
    /** Set when the load has ended, with or without an ad. */
    public boolean done;
    public boolean skipRestore;
    public T ad;

    public j(AdType adType) {
        this.adType = adType;
    }

    public AdType T() {
        return adType;
    }

    public String Z() {
        return mainId;
    }

    public int e() {
        return segmentId;
    }

    public long m() {
        return showTime;
    }

    public long n() {
        return clickTime;
    }

    public long o() {
        return finishTime;
    }

    public String C() {
        return impId;
    }

    public JSONObject l0() {
        return adProperties;
    }

    /** The load has ended, so a new request may start. */
    public boolean l() {
        return done;
    }

    /** Holds a loaded ad that has not expired. */
    public boolean q0() {
        return ad != null && !ad.y();
    }

    /** Left alone when ads are restored after a pause. */
    public boolean G0() {
        return skipRestore;
    }

    public T z() {
        return ad;
    }

    /** True when the ad is already the one this request holds. */
    public boolean x0(T candidate) {
        return candidate == ad;
    }
}
