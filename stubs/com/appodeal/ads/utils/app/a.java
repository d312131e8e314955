// Stand-in for the Appodeal SDK's app lifecycle listener type (an ad service, not served here).
package com.appodeal.ads.utils.app;

import android.app.Application;
import android.content.ComponentCallbacks;

public interface a extends Application.ActivityLifecycleCallbacks, ComponentCallbacks {
}
