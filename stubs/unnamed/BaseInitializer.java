// Stand-in for the ads SDK's initializer base: local settings, remote settings, remote start.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzxy;

public abstract class BaseInitializer {
    public abstract Object createSettings();

    public abstract Object getRemoteSettings() throws RemoteException;

    public abstract Object initRemote(zzxy remote) throws RemoteException;
}
