// Stand-in for Smaato's error mapping (an ad service, not served here).
package com.smaato.sdk.core.network.execution;

public interface ErrorMapper<E> {
    E map(Exception exception);
}
