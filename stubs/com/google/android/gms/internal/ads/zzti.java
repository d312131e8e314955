// Stand-in for Google Mobile Ads' internal cache service: two ways to fetch an entry.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzti {
    zztc zzc(zzth request) throws RemoteException;

    zztc zza(zzth request) throws RemoteException;
}
