/*
 * Builds a JSON payload and wraps it with zzdzk.zzag. The payload has a response part with empty
 * headers and the zzche body, a request part with the signals parsed from zzchf, and an empty
 * flags object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcnf;
import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzdzk;
import com.google.android.gms.internal.ads.zzdzw;
import com.google.android.gms.internal.ads.zzve;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsPayloadBuilder implements zzdyu {
    public final zzve bridge;

    @Override
    public final zzdzw zzf(Object o) throws JSONException {
        zzve config = bridge;
        final String signalData = (String)o;
        final String body = config.zzche;
        final String signals = config.zzchf;
        final JSONObject payload = new JSONObject();
        final JSONObject request = new JSONObject();
        final JSONObject flags = new JSONObject();
        final JSONObject response = new JSONObject();
        response.put("headers", new JSONObject());
        response.put("body", body);
        request.put("base_url", "");
        // new JSONObject(signals) throws JSONException when zzchf isn't JSON object text. zzf
        // declares that exception, so it propagates to the caller.
        request.put("signals", new JSONObject(signals));
        // Resulting shape:
        // {"request":{"base_url":…,"signals":{…}},"response":{"headers":{},"body":…},"flags":{}}.
        payload.put("request", request);
        payload.put("response", response);
        payload.put("flags", flags);
        return zzdzk.zzag(payload);
    }

    public SignalsPayloadBuilder(final zzcnf owner, final zzve bridge) {
        this.bridge = bridge;
    }
}
