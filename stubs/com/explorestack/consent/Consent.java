// Stand-in for the explorestack consent library's consent (a consent service, not served here): the
// user's status, the zone that applies and the vendors consented to. The US privacy string follows
// the IAB CCPA format (version, notice, opt-out of sale, LSPA); no IAB TCF string is made here.
package com.explorestack.consent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Consent {
    public enum Status {
        UNKNOWN, NON_PERSONALIZED, PARTLY_PERSONALIZED, PERSONALIZED
    }

    public enum Zone {
        UNKNOWN, NONE, GDPR, CCPA
    }

    public enum HasConsent {
        UNKNOWN, TRUE, FALSE
    }

    public final Status status;
    public final Zone zone;
    public final Set<String> vendors;

    public Consent(Status status, Zone zone, Collection<String> vendors) {
        this.status = status;
        this.zone = zone;
        this.vendors = new HashSet<>(vendors);
    }

    public Status getStatus() {
        return status;
    }

    public Zone getZone() {
        return zone;
    }

    public HasConsent hasConsentForVendor(String vendorId) {
        if (status == Status.UNKNOWN) {
            return HasConsent.UNKNOWN;
        }
        return vendors.contains(vendorId) ? HasConsent.TRUE : HasConsent.FALSE;
    }

    public String getIabConsentString() {
        return null;
    }

    public String getUSPrivacyString() {
        if (zone != Zone.CCPA) {
            return "1---";
        }
        return status == Status.PERSONALIZED ? "1YNN" : "1YYN";
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject()
                .put("status", status.name())
                .put("zone", zone.name())
                .put("vendors", new JSONArray(vendors));
    }
}
