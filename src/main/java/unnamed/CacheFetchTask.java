/*
 * Runs one cache lookup and completes a future with the result. It gets a service from the adapter
 * and uses a flag to choose one of two lookup calls. When the entry has contents, it wraps them in
 * a stream, checks that at least one byte can be read, and builds the result from the stream and
 * the entry's metadata. Missing contents, an IOException or a RemoteException completes the future
 * with an exception and passes the loader's connection to zztn.b.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzazk;
import com.google.android.gms.internal.ads.zzbaa;
import com.google.android.gms.internal.ads.zztc;
import com.google.android.gms.internal.ads.zzte;
import com.google.android.gms.internal.ads.zzth;
import com.google.android.gms.internal.ads.zzti;
import com.google.android.gms.internal.ads.zztn;
import com.google.android.gms.internal.ads.zztv;

import java.io.IOException;
import java.io.PushbackInputStream;

/**
 * Fetches a cache entry and completes the given future with its contents.
 */
public final class CacheFetchTask implements Runnable {
    public final CacheLoader cache;
    public final zzte cacheAdapter;
    public final zzth cacheRequest;
    public final zzbaa future;

    public CacheFetchTask(CacheLoader cache, zzte cacheAdapter, zzth cacheRequest, zzbaa future) {
        this.cache = cache;
        this.cacheAdapter = cacheAdapter;
        this.cacheRequest = cacheRequest;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            zzti service = this.cacheAdapter.zznd();
            // zzne() decides whether zzc or zza is called on the service for the same request.
            zztc entry = this.cacheAdapter.zzne() ? service.zzc(this.cacheRequest) : service.zza(this.cacheRequest);
            if (entry.zzmw()) {
                // The one-byte pushback buffer lets the probe read below be undone, so the
                // consumer still gets the stream from its first byte.
                PushbackInputStream pushbackInputStream = new CacheInputStream(this.cache, entry.zzmx(), 1);
                int read = pushbackInputStream.read();
                if (read == -1) {
                    throw new IOException("Unable to read from cache.");
                }
                // Puts the probed byte back before the stream is handed on.
                pushbackInputStream.unread(read);
                this.future.set(zztv.zza(pushbackInputStream, entry.zzmz(), entry.zznc(), entry.zznb(), entry.zzna()));
                // On success the connection is not passed to zztn.b; that happens only on the
                // failure paths.
                return;
            }
            this.future.setException(new RuntimeException("No entry contents."));
            zztn.b(this.cache.cacheConnection);
        } catch (IOException | RemoteException e) {
            zzazk.zzc("Unable to obtain a cache service instance.", e);
            this.future.setException(e);
            zztn.b(this.cache.cacheConnection);
        }
    }
}
