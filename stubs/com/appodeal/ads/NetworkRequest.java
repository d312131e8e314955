// Stand-in for the Appodeal SDK's HTTP request settings (an ad service, not served here): methods
// and content encoders.
package com.appodeal.ads;

public class NetworkRequest {
    public enum Method {
        Post
    }

    /** A content encoder for the body. */
    public static class a {
        public enum a_2 {
            In
        }

        public final a_2 direction;

        public a(a_2 direction) {
            this.direction = direction;
        }
    }
}
