// Stand-in for a Google Mobile Ads internal result made of three parts.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class zzcoz {
    public final zzcpg result;
    public final JSONObject json;
    public final zzatw response;

    public zzcoz(zzcpg result, JSONObject json, zzatw response) {
        this.result = result;
        this.json = json;
        this.response = response;
    }
}
