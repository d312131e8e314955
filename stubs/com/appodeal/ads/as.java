// Stand-in for the Appodeal SDK's request result listener (an ad service, not served here).
package com.appodeal.ads;

import org.json.JSONObject;

public abstract class as {
    public abstract void a(JSONObject response);

    public abstract void a(LoadingError error);
}
