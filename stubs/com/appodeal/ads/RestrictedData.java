// Stand-in for the Appodeal SDK's view of user data that consent may restrict (an ad service, not
// served here).
package com.appodeal.ads;

import android.content.Context;

public interface RestrictedData {
    boolean isUserProtected();

    ConnectionData getConnectionData(Context context);

    LocationData getLocation(Context context);

    String getUserId();

    String getHttpAgent(Context context);

    boolean canSendUserSettings();

    UserSettings.Gender getGender();

    Integer getAge();

    String getIfa();

    boolean isLimitAdTrackingEnabled();
}
