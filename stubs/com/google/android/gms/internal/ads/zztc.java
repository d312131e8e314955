// Stand-in for a Google Mobile Ads internal cache entry: its contents (null when it has none) and
// four values about them that are handed on as they are.
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public class zztc {
    private final InputStream contents;
    private final Object[] values;

    public zztc(InputStream contents, Object... values) {
        this.contents = contents;
        this.values = values;
    }

    public boolean zzmw() {
        return contents != null;
    }

    public InputStream zzmx() {
        return contents;
    }

    public Object zzmz() {
        return values[0];
    }

    public Object zznc() {
        return values[1];
    }

    public Object zznb() {
        return values[2];
    }

    public Object zzna() {
        return values[3];
    }
}
