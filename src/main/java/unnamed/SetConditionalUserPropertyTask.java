/*
 * Packages a conditional user property bundle as a zzag.b task. When run, the task passes the
 * bundle to setConditionalUserProperty on what zzag.o returns for the client.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class SetConditionalUserPropertyTask extends zzag.b {
    public final zzag client;
    public final Bundle conditionalUserProperty;

    public SetConditionalUserPropertyTask(zzag client, Bundle bundle) {
        // The qualified super call is required because zzag.b is an inner class that needs an
        // enclosing zzag instance.
        client.super();
        this.client = client;
        this.conditionalUserProperty = bundle;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.o(this.client).setConditionalUserProperty(this.conditionalUserProperty, a);
    }
}
