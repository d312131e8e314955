// Stand-in for Smaato's beacon request (an ad service, not served here): a GET of a tracking url.
package com.smaato.sdk.core.network.trackers;

public class BeaconNetworkRequest {
    public final String url;

    public BeaconNetworkRequest(String url) {
        this.url = url;
    }
}
