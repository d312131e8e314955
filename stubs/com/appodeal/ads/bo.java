// Stand-in for the Appodeal SDK's preference files (an ad service, not served here): "appodeal"
// holds the SDK's own values (the app key among them), other names are separate files.
package com.appodeal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class bo {
    public final SharedPreferences preferences;

    private bo(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static bo a(Context context) {
        return a(context, "appodeal");
    }

    public static bo a(Context context, String name) {
        return new bo(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPreferences b() {
        return preferences;
    }
}
