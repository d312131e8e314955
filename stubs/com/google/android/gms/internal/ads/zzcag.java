// Stand-in for a Google Mobile Ads internal callback: (flag, context).
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzcag {
    void zza(boolean z, Context context);
}
