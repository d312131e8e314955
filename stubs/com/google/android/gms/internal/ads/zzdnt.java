// Stand-in for a Google Mobile Ads internal checked exception.
package com.google.android.gms.internal.ads;

public class zzdnt extends Exception {
    public zzdnt(String message) {
        super(message);
    }
}
