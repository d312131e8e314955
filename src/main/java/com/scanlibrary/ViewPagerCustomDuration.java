/*
 * A ViewPager that, in both constructors, swaps its scroller for a ScrollerCustomDuration by
 * reflection. ViewPager's own interpolator is reused, so only the scroll duration can differ.
 */
package com.scanlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    public ViewPagerCustomDuration(Context context) {
        super(context);
        initCustomScroller();
    }
    // Replaces ViewPager's private scroller with one whose duration can be scaled
    public final void initCustomScroller(){
        try {
            // Reflection is needed because mScroller and sInterpolator are private fields of
            // ViewPager.
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            Field fieldInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            fieldInterpolator.setAccessible(true);
            // sInterpolator is read with a null target because it is a static field.
            ScrollerCustomDuration scrollerCustomDuration = new ScrollerCustomDuration(getContext(), (Interpolator) fieldInterpolator.get(null));
            fieldScroller.set(this,scrollerCustomDuration);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomScroller();
    }
}
