// Stand-in for Smaato's "no value" result (an ad service, not served here).
package com.smaato.sdk.core.util;

public enum Whatever {
    INSTANCE
}
