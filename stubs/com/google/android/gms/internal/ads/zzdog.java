// Stand-in for a Google Mobile Ads internal ad that may hold a video controller.
package com.google.android.gms.internal.ads;

public class zzdog {
    private final zzzc videoController;

    public zzdog(zzzc videoController) {
        this.videoController = videoController;
    }

    public zzzc getVideoController() throws zzdnt {
        if (videoController == null) {
            throw new zzdnt("No video controller.");
        }
        return videoController;
    }
}
