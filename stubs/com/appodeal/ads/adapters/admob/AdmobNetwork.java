// Stand-in for the Appodeal SDK's AdMob network adapter (an ad service, not served here): its
// request params and the mapping of AdMob's error codes (0 internal, 1 invalid request, 2 network,
// 3 no fill).
package com.appodeal.ads.adapters.admob;

import com.appodeal.ads.LoadingError;
import com.google.android.gms.ads.AdRequest;

public class AdmobNetwork {
    public static class RequestParams {
        public final String key;
        public final AdRequest request;

        public RequestParams(String key, AdRequest request) {
            this.key = key;
            this.request = request;
        }
    }

    public static LoadingError mapError(int errorCode) {
        switch (errorCode) {
            case 3:
                return LoadingError.NoFill;
            case 1:
            case 2:
                return LoadingError.RequestError;
            default:
                return LoadingError.InternalError;
        }
    }
}
