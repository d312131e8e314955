/*
 * Supplies the three BaseInitializer hooks for mobile ads setup: a locally created settings
 * object, settings fetched through the client, and a remote init call. The remote call receives
 * the context wrapped with ObjectWrapper plus a fixed integer.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzwc;
import com.google.android.gms.internal.ads.zzxy;

public final class MobileAdsInitializer extends BaseInitializer
{
    public final zzwc client;
    public final Context context;

    public MobileAdsInitializer(final zzwc client, final Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public final Object createSettings() {
        // zzwc.d receives the context and the "mobile_ads_settings" name before a new zzaae is
        // returned.
        zzwc.d(this.context, "mobile_ads_settings");
        return new zzaae();
    }

    @Override
    public final Object getRemoteSettings() throws RemoteException {
        return zzwc.e(this.client).zzh(this.context);
    }

    @Override
    public final Object initRemote(final zzxy remote) throws RemoteException {
        return remote.zza(ObjectWrapper.wrap(this.context), 204204000);
    }
}
