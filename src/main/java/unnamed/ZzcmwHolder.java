/*
 * Holds one zzcmw created when the class is loaded and returns it from getInstance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcmw;

public final class ZzcmwHolder {
    public static final zzcmw INSTANCE = new zzcmw();

    public static zzcmw getInstance() {
        return INSTANCE;
    }
}
