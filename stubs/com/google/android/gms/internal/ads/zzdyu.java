// Stand-in for Google Mobile Ads' internal async function: maps a value to a future.
package com.google.android.gms.internal.ads;

public interface zzdyu {
    zzdzw zzf(Object input) throws Exception;
}
