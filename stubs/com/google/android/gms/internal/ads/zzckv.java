// Stand-in for a Google Mobile Ads internal owner whose zzegt receives named events.
package com.google.android.gms.internal.ads;

public class zzckv {
    public final Events zzegt;

    public zzckv(Events events) {
        this.zzegt = events;
    }

    public interface Events {
        void zzel(String eventName);
    }
}
