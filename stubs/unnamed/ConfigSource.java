// Stand-in for the ad SDK's config store (an ad service, not served here): keeps the last init
// response; a failed init keeps the previous one.
package unnamed;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.as;

import org.json.JSONObject;

public class ConfigSource extends as {
    public static JSONObject config;

    public static JSONObject getConfig() {
        return config;
    }

    @Override
    public void a(JSONObject response) {
        if (response != null) {
            config = response;
        }
    }

    @Override
    public void a(LoadingError error) {
    }
}
