// Stand-in for the Appodeal SDK's ad network adapter (an ad service, not served here): its name and
// versions and whether it is showing a video. P is the network's request params type.
package com.appodeal.ads;

public class AdNetwork<P> {
    public final String name;
    public final String adapterVersion;
    public final String version;
    public boolean videoShowing;

    public AdNetwork(String name, String adapterVersion, String version) {
        this.name = name;
        this.adapterVersion = adapterVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public String getVersion() {
        return version;
    }

    public boolean isVideoShowing() {
        return videoShowing;
    }

    public void setVideoShowing(boolean videoShowing) {
        this.videoShowing = videoShowing;
    }
}
