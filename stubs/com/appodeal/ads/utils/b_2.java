// Stand-in for the Appodeal SDK's advertising id lookup (an ad service, not served here). No
// advertising id service runs on this host, so the callback gets null on the main thread.
package com.appodeal.ads.utils;

import android.content.Context;

import com.appodeal.ads.bt;

public class b_2 {
    public static class a {
        public final String id;
        public final boolean limitAdTracking;

        public a(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String b() {
            return id;
        }

        public boolean c() {
            return limitAdTracking;
        }
    }

    public interface d {
        void a(a info);
    }

    public static void a(Context context, final d callback, Object options) {
        bt.a(new Runnable() {
            @Override
            public void run() {
                callback.a(null);
            }
        });
    }
}
