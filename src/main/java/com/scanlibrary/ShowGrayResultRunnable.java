/*
 * Shows the gray result over the whole id layout on the UI thread. Both frames and both scanned
 * image views are hidden, and the local bitmap becomes the layout's background drawable.
 */
package com.scanlibrary;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShowGrayResultRunnable implements Runnable {
    public final GrayFilterTask saveTask;

    public ShowGrayResultRunnable(GrayFilterTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.fragment;
        resultFragment.frameId2.setVisibility(View.GONE);
        resultFragment.frameId1.setVisibility(View.GONE);
        ResultFragment.getScannedImage1(resultFragment).setVisibility(View.GONE);
        ResultFragment.getScannedImage2(resultFragment).setVisibility(View.GONE);
        // The drawable wraps whatever local bitmap the fragment holds when this runs, so the task
        // must store the filtered bitmap before posting it.
        Drawable newdraw = new BitmapDrawable(ResultFragment.getLocalBitmap(resultFragment));
        ResultFragment.getIdLayout(resultFragment).setBackgroundDrawable(newdraw);
    }
}
