// Stand-in for the ad SDK's restricted user data (an ad service, not served here), read from the
// device and from ConsentManager. A user is protected under COPPA or when no personalised ads may be
// served.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.appodeal.ads.ConnectionData;
import com.appodeal.ads.LocationData;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;

public class RestrictedDataHolder {
    public static String userId;
    public static UserSettings.Gender gender;
    public static Integer age;

    public static RestrictedData current = new RestrictedData() {
        @Override
        public boolean isUserProtected() {
            return SdkSettings.getCoppa() || ConsentManager.isNonPersonalized();
        }

        @Override
        public ConnectionData getConnectionData(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return null;
            }
            boolean fast = info.getType() != ConnectivityManager.TYPE_MOBILE
                    || info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE
                    || info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR;
            String type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getType() == ConnectivityManager.TYPE_ETHERNET ? "ethernet" : "mobile";
            return new ConnectionData(type, info.getSubtypeName(), fast);
        }

        @Override
        public LocationData getLocation(Context context) {
            return new LocationData(context);
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getHttpAgent(Context context) {
            return System.getProperty("http.agent");
        }

        @Override
        public boolean canSendUserSettings() {
            return !isUserProtected();
        }

        @Override
        public UserSettings.Gender getGender() {
            return gender;
        }

        @Override
        public Integer getAge() {
            return age;
        }

        @Override
        public String getIfa() {
            return ConsentManager.getAdvertisingId();
        }

        @Override
        public boolean isLimitAdTrackingEnabled() {
            return ConsentManager.isLimitAdTracking();
        }
    };
}
