// Stand-in for Smaato's API context (an ad service, not served here): the request's user agent.
package com.smaato.sdk.core.framework;

public class SomaApiContext {
    public final String userAgent;

    public SomaApiContext(String userAgent) {
        this.userAgent = userAgent;
    }
}
