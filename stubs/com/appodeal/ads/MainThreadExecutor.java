// Stand-in for the Appodeal SDK's main thread notifier (an ad service, not served here): listeners
// hear of each finished network config on the main thread.
package com.appodeal.ads;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.appodeal.ads.config.NetworkSource;

public class MainThreadExecutor {
    public interface ConfigListener {
        void onConfigUpdated(AdType adType, NetworkSource source);
    }

    public static final List<ConfigListener> listeners = new ArrayList<>();

    public static void onConfigUpdated(final AdType adType, final NetworkSource source) {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (ConfigListener listener : new ArrayList<>(listeners)) {
                    listener.onConfigUpdated(adType, source);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            bt.a(notify);
        }
    }
}
