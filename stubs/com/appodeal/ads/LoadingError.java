// Stand-in for the Appodeal SDK's load error kinds (an ad service, not served here).
package com.appodeal.ads;

public enum LoadingError {
    NoFill,
    InternalError,
    RequestError
}
