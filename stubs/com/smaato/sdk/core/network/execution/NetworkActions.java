// Stand-in for Smaato's network access (an ad service, not served here): performs a request and
// gives the connection's response code. The caller hands it in.
package com.smaato.sdk.core.network.execution;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.network.trackers.BeaconNetworkRequest;

public interface NetworkActions {
    int perform(BeaconNetworkRequest request, SomaApiContext context) throws Exception;
}
