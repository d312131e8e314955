// Stand-in for Unity Ads' banner error codes (an ad service, not served here).
package com.unity3d.services.banners;

public enum BannerErrorCode {
    UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL
}
