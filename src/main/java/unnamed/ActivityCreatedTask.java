/*
 * Forwards an activity-created event to the object returned by zzag.o, passing the activity
 * wrapped with ObjectWrapper and a copy of the saved state that keeps at most the screen service
 * entry. The work happens when the zzag.b base invokes a().
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;

public final class ActivityCreatedTask extends zzag.b {
    public final Activity activity;
    public final zzag.c callbackOwner;
    public final Bundle savedState;

    public ActivityCreatedTask(final zzag.c callbackOwner, final Bundle savedState, final Activity activity) {
        // Java requires the qualified super() call to come before the fields are set; it binds the
        // inner superclass zzag.b to the instance that encloses callbackOwner.
        callbackOwner.this$0.super();
        this.callbackOwner = callbackOwner;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        Bundle stateCopy;
        // A null saved state stays null. Otherwise a fresh Bundle is always built, so if the key
        // is present but holds a non-Bundle value, the callee receives an empty Bundle rather than
        // null.
        if (this.savedState != null) {
            final Bundle bundle = new Bundle();
            // Only the screen service bundle is passed on
            if (this.savedState.containsKey("com.google.app_measurement.screen_service")) {
                final Object value = this.savedState.get("com.google.app_measurement.screen_service");
                if (value instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle)value);
                }
            }
            stateCopy = bundle;
        }
        else {
            stateCopy = null;
        }
        zzag.o(callbackOwner.this$0).onActivityCreated(ObjectWrapper.wrap(activity), stateCopy, super.b);
    }
}
