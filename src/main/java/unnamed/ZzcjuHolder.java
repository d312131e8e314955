/*
 * Holds one zzcju created when the class is loaded and returns it from getInstance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcju;

public final class ZzcjuHolder {
    public static final zzcju INSTANCE = new zzcju();

    public static zzcju getInstance() {
        return INSTANCE;
    }
}
