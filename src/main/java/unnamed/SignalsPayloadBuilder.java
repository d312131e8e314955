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
        // Result shape:
        // {"request":{"base_url":…,"signals":{…}},"response":{"headers":{},"body":zzche},"flags":{}}.
        final JSONObject obj = new JSONObject();
        final JSONObject obj2 = new JSONObject();
        final JSONObject obj3 = new JSONObject();
        final JSONObject obj4 = new JSONObject();
        obj4.put("headers", new JSONObject());
        obj4.put("body", body);
        obj2.put("base_url", "");
        obj2.put("signals", new JSONObject(signals));
        obj.put("request", obj2);
        obj.put("response", obj4);
        obj.put("flags", obj3);
        return zzdzk.zzag(obj);
    }

    public SignalsPayloadBuilder(final zzcnf owner, final zzve bridge) {
        this.bridge = bridge;
    }
}
