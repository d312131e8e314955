// Stand-in for Facebook Audience Network's AdSize (com.facebook.ads, an ad service, not served):
// the one size this app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
