/*
 * Applies the measurement-enabled setting when a() runs, through the object returned by zzag.o. A
 * non-null value is set after unboxing, and null clears the setting.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class MeasurementEnabledTask
        extends zzag.b
{
    public final Boolean enabled;
    public final zzag owner;

    public MeasurementEnabledTask(final zzag owner, final Boolean enabled) {
        // The qualified super() call binds the inner superclass zzag.b to owner.
        owner.super();
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void a() throws RemoteException {
        if (this.enabled != null) {
            zzag.o(this.owner).setMeasurementEnabled(this.enabled, a);
            return;
        }
        zzag.o(this.owner).clearMeasurementEnabled(a);
    }
}
