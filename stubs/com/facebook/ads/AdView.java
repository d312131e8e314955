// Stand-in for Facebook Audience Network's AdView (com.facebook.ads, an ad service, not served): a
// plain empty view. No ad is loaded and no network is called.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
