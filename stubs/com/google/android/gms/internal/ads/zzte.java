// Stand-in for a Google Mobile Ads internal cache adapter: its service, and which fetch to use.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzte {
    private final zzti service;
    private final boolean useZzc;

    public zzte(zzti service, boolean useZzc) {
        this.service = service;
        this.useZzc = useZzc;
    }

    public zzti zznd() throws RemoteException {
        return service;
    }

    public boolean zzne() {
        return useZzc;
    }
}
