/*
 * Defers delivery of an event name: when run, it hands the name to owner.zzegt.zzel, reading zzegt
 * at run time rather than at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzckv;

public final class EventDispatchTask implements Runnable {
    public final String eventName;
    public final zzckv owner;

    public EventDispatchTask(final zzckv owner, final String eventName) {
        this.owner = owner;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        final zzckv owner = this.owner;
        final String eventName = this.eventName;
        owner.zzegt.zzel(eventName);
    }
}
