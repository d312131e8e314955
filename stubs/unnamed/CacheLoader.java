// Stand-in for the ads SDK's cache loader: only its connection, which CacheFetchTask releases.
package unnamed;

import com.google.android.gms.internal.ads.zztn;

public class CacheLoader {
    public zztn cacheConnection;

    public CacheLoader(zztn cacheConnection) {
        this.cacheConnection = cacheConnection;
    }
}
