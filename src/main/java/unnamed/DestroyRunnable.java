/*
 * Wraps a zzbeb so that its destroy() can be passed around as a Runnable, built directly or
 * through create.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbeb;

public final class DestroyRunnable implements Runnable {

    public final zzbeb webView;

    public DestroyRunnable(zzbeb webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.destroy();
    }

    public static Runnable create(zzbeb webView) {
        return new DestroyRunnable(webView);
    }
}
