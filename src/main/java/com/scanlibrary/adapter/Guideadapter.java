/*
 * Feeds a ViewPager one ImageView per resource id in images. instantiateItem builds the view,
 * attaches it and returns it as the page key. isViewFromObject matches that key by identity, and
 * destroyItem detaches the same view.
 */
package com.scanlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One guide page per drawable id.
 */
public class Guideadapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<Integer> images;

    public Guideadapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // position is always below getCount, which reads this same list.
        imageView.setImageResource(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
