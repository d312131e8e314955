// Stand-in for the Appodeal SDK's ad types (an ad service, not served here). Each type has a bit
// code, as the facade's int masks use, and a short name for the server's stats keys.
package com.appodeal.ads;

public enum AdType {
    Interstitial(1, "int"),
    Video(2, "vid"),
    Rewarded(128, "rv"),
    Banner(4, "ban"),
    Mrec(256, "mrec"),
    Native(512, "nat");

    private final int code;
    private final String serverCodeName;

    AdType(int code, String serverCodeName) {
        this.code = code;
        this.serverCodeName = serverCodeName;
    }

    public int getCode() {
        return code;
    }

    public String getServerCodeName() {
        return serverCodeName;
    }
}
