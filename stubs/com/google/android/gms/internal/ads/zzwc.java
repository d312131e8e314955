// Stand-in for Google Mobile Ads' internal client: no ad service here, only the remote settings
// source it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public class zzwc {
    private final Remote remote;

    public zzwc(Remote remote) {
        this.remote = remote;
    }

    // The real SDK prepares its named settings store; there is none to prepare here.
    public static void d(Context context, String name) {
    }

    public static Remote e(zzwc client) {
        return client.remote;
    }

    public interface Remote {
        Object zzh(Context context) throws RemoteException;
    }
}
