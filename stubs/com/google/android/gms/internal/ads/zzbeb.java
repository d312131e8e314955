// Stand-in for a Google Mobile Ads internal ad web view: sends named events, can be destroyed.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzbeb {
    void zza(String event, Map<String, ?> params);

    void destroy();
}
