// Stand-in for a Google Mobile Ads internal predicate on an int.
package com.google.android.gms.internal.ads;

public interface zzeli {
    boolean zzi(int number);
}
