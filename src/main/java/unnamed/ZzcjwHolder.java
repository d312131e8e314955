/*
 * Creates one zzcjw when the class loads, and getInstance returns that same object every time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcjw;

public final class ZzcjwHolder {
    public static final zzcjw instance = new zzcjw();

    public static zzcjw getInstance() {
        return instance;
    }
}
