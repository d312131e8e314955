// Stand-in for a Google Mobile Ads internal proto: zzi's builder zza takes a zzb value.
package com.google.android.gms.internal.ads;

public final class zzug {
    public static class zzb {
    }

    public static final class zzi {
        public static class zza {
            public zzb value;

            public zza zzb(zzb value) {
                this.value = value;
                return this;
            }
        }
    }
}
