// Stand-in for a Google Mobile Ads internal cached response: the stream and its entry's values.
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public class zztv {
    public final InputStream stream;
    public final Object[] values;

    private zztv(InputStream stream, Object[] values) {
        this.stream = stream;
        this.values = values;
    }

    public static zztv zza(InputStream stream, Object a, Object b, Object c, Object d) {
        return new zztv(stream, new Object[] {a, b, c, d});
    }
}
