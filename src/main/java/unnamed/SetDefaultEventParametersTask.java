/*
 * Packages a bundle of default event parameters as a zzag.b task. When run, the task passes the
 * bundle to setDefaultEventParameters on what zzag.o returns for the client.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class SetDefaultEventParametersTask extends zzag.b {
    public final zzag client;
    public final Bundle parameters;

    public SetDefaultEventParametersTask(zzag client, Bundle bundle) {
        // zzag.b is an inner class, so the superclass constructor needs the client as its
        // enclosing instance.
        client.super();
        this.client = client;
        this.parameters = bundle;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.o(this.client).setDefaultEventParameters(this.parameters);
    }
}
