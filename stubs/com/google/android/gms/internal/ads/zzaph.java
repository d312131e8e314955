// Stand-in for a Google Mobile Ads internal remote ad-loader callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public abstract class zzaph {
    public abstract void zza(zzanx adapter) throws RemoteException;

    public abstract void zzg(zzvg error) throws RemoteException;

    public abstract void zzdl(String error) throws RemoteException;
}
