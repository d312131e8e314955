// Stand-in for a Google Mobile Ads internal cache connection: b releases it.
package com.google.android.gms.internal.ads;

public class zztn {
    public boolean connected = true;

    public static void b(zztn connection) {
        if (connection != null) {
            connection.connected = false;
        }
    }
}
