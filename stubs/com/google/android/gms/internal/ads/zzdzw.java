// Stand-in for Google Mobile Ads' internal listenable future: a plain Future here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

public interface zzdzw<V> extends Future<V> {
}
