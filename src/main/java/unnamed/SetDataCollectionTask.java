/*
 * Carries one boolean to the owner's client: a() passes it to setDataCollectionEnabled on whatever
 * zzag.o(owner) returns when the task runs, not at construction.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class SetDataCollectionTask extends zzag.b {
    public final boolean enabled;
    public final zzag owner;

    public SetDataCollectionTask(zzag owner, boolean enabled) {
        owner.super();
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.o(owner).setDataCollectionEnabled(enabled);
    }
}
