/*
 * Adapts a zzdog to zzbnu by forwarding getVideoController, along with any zzdnt it throws; create
 * is a static factory that wraps the given delegate in a new instance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbnu;
import com.google.android.gms.internal.ads.zzdnt;
import com.google.android.gms.internal.ads.zzdog;
import com.google.android.gms.internal.ads.zzzc;

public final class VideoControllerDelegate implements zzbnu {
    public final zzdog delegate;

    public VideoControllerDelegate(zzdog delegate) {
        this.delegate = delegate;
    }

    public static zzbnu create(zzdog delegate) {
        return new VideoControllerDelegate(delegate);
    }

    @Override
    public final zzzc getVideoController() throws zzdnt {
        return delegate.getVideoController();
    }
}
