// Stand-in for a Google Mobile Ads internal result: a JSON object and its response.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class zzcpd {
    public final JSONObject json;
    public final zzatw response;

    public zzcpd(JSONObject json, zzatw response) {
        this.json = json;
        this.response = response;
    }
}
