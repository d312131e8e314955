// Stand-in for the Appodeal SDK's logged notices (an ad service, not served here).
package com.appodeal.ads.utils;

public class b {
    public static class a extends Exception {
        public a(String message) {
            super(message);
        }
    }
}
