/*
 * A Scroller whose startScroll scales every requested duration by an adjustable factor; the
 * constructors only pass through to Scroller. ViewPagerCustomDuration installs it as ViewPager's
 * scroller.
 */
package com.scanlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    /**
     * The default of 1 leaves durations unchanged; a factor of 2 turns a 250 ms scroll into 500
     * ms, and the product is truncated to int.
     */
    public double scrollDurationFactor = 1d;

    public void setScrollDurationFactor(double scrollFactor) {
        scrollDurationFactor = scrollFactor;
    }

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator,
                                  boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the requested duration by the configured factor
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
