// Stand-in for a Google Mobile Ads internal bundle: a response body and its signals JSON text.
package com.google.android.gms.internal.ads;

public class zzve {
    public String zzche;
    public String zzchf;
}
