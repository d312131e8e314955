// Stand-in for the Appodeal SDK's app state check sent as "sa" (an ad service, not served here):
// whether the app is debuggable.
package com.appodeal.ads.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class y {
    public static boolean a(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
