// Stand-in for a Google Mobile Ads internal source of a video controller.
package com.google.android.gms.internal.ads;

public interface zzbnu {
    zzzc getVideoController() throws zzdnt;
}
