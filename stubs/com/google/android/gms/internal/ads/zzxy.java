// Stand-in for Google Mobile Ads' internal remote initializer.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzxy {
    Object zza(IObjectWrapper context, int version) throws RemoteException;
}
