// Stand-in for Smaato's logger (an ad service, not served here).
package com.smaato.sdk.core.log;

public interface Logger {
    void error(String message, Throwable throwable);
}
