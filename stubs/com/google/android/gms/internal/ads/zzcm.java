// Stand-in for a Google Mobile Ads internal enum whose constants are looked up by their number.
package com.google.android.gms.internal.ads;

public enum zzcm {
    zza(0), zzb(1), zzc(2);

    private final int number;

    zzcm(int number) {
        this.number = number;
    }

    // The constant with that number, or null when there is none.
    public static zzcm zzm(int number) {
        for (zzcm value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
