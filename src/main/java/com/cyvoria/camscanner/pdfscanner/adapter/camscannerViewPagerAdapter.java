/*
 * Pages through an array of image files, one file per page. instantiateItem inflates a slider
 * layout, loads the file into its image with Picasso and adds the view to the container. It
 * returns that same view as the page key, which isViewFromObject compares by identity and
 * destroyItem removes again.
 */
package com.cyvoria.camscanner.pdfscanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvoria.camscanner.pdfscanner.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class camscannerViewPagerAdapter extends PagerAdapter {
    public Context context;
    public File[] files;

    public camscannerViewPagerAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return  files.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity test works because instantiateItem returns the page view itself as the
        // key.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container below; attaching here
        // as well would give the view a parent twice.
        View view=layoutInflater.inflate(R.layout.slider_layout,container,false);
        ImageView img=view.findViewById(R.id.image);
        // With caching off, each page created reads the current file from disk.
        Picasso.get().load(files[position]).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(img);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object passed here is the view returned by instantiateItem, and the cast needs
        // slider_layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout)object);
    }
}
