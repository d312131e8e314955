/*
 * Task whose a() sends event code 5, the event name and the wrapped payload to logHealthData on
 * the object that zzag.o returns for the owning zzag.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;

public final class LogHealthDataTask extends zzag.b{
    public final String eventName;
    public final Object payload;
    public final int eventCode;
    public final zzag service;
    
    public LogHealthDataTask(zzag measurement, boolean z, int i, String eventName, Object payload, Object obj2, Object obj3){
        // Qualified superclass constructor call bound to measurement. The arguments z, i, obj2 and
        // obj3 are not kept.
        measurement.super(false);
        this.service = measurement;
        this.eventCode = 5;
        this.eventName = eventName;
        this.payload = payload;
    }
    
    @Override
    public final void a() throws RemoteException{
        // The last two arguments are always wrapped nulls.
        zzag.o(this.service).logHealthData(this.eventCode, this.eventName, ObjectWrapper.wrap(payload), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
