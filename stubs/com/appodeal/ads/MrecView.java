// Stand-in for the Appodeal SDK's MREC ad view: an empty layout that the ad would fill.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MrecView extends FrameLayout {
    public MrecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
