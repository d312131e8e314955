// Stand-in for the measurement SDK's internal initialization parameters: the values as given.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzae {
    public final long a;
    public final long b;
    public final boolean c;
    public final String d;
    public final String e;
    public final String f;
    public final Bundle g;

    public zzae(long a, long b, boolean c, String d, String e, String f, Bundle g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
