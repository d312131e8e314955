// Stand-in for the ad SDK's store of the server's user data (an ad service, not served here).
package unnamed;

import org.json.JSONObject;

public class UserDataStore {
    public static JSONObject userData;

    public static void setUserData(JSONObject data) {
        userData = data;
    }
}
