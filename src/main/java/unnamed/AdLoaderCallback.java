/*
 * Relays ad-load outcomes into listener.zzgsu. A loaded adapter is first passed with the owner to
 * zzcui.a, and only then is onAdLoaded reported. A zzvg error goes to zzd, and a plain string
 * error goes to zzc with the fixed code 0.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzanx;
import com.google.android.gms.internal.ads.zzaph;
import com.google.android.gms.internal.ads.zzapk;
import com.google.android.gms.internal.ads.zzcrl;
import com.google.android.gms.internal.ads.zzctd;
import com.google.android.gms.internal.ads.zzcui;
import com.google.android.gms.internal.ads.zzvg;

/**
 * Forwards ad load results to the listener.
 */
public final class AdLoaderCallback extends zzaph {
    /**
     * Not final, so the target of all three relays can be replaced after construction.
     */
    public zzcrl<zzapk, zzctd> listener;
    public final zzcui owner;

    public AdLoaderCallback(zzcui owner, zzcrl listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void zza(zzanx adapter) throws RemoteException {
        zzcui.a(owner, adapter);
        listener.zzgsu.onAdLoaded();
    }

    @Override
    public final void zzg(zzvg error) throws RemoteException {
        listener.zzgsu.zzd(error);
    }

    @Override
    public final void zzdl(String error) throws RemoteException {
        listener.zzgsu.zzc(0, error);
    }
}
