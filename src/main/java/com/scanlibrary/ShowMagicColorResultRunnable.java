/*
 * Shows the magic-color result on the UI thread when the whole id layout was filtered. Both frames
 * and both scanned image views are hidden, and the filtered local bitmap becomes the id layout's
 * background.
 */
package com.scanlibrary;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ShowMagicColorResultRunnable implements Runnable {
    public final MagicColorTask task;

    public ShowMagicColorResultRunnable(MagicColorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.fragment.frameId2.setVisibility(View.GONE);
        task.listener.fragment.frameId1.setVisibility(View.GONE);
        ResultFragment.getScannedImage1(task.listener.fragment).setVisibility(View.GONE);
        ResultFragment.getScannedImage2(task.listener.fragment).setVisibility(View.GONE);

        BitmapDrawable drawable = new BitmapDrawable(ResultFragment.getLocalBitmap(task.listener.fragment));
        ResultFragment.getIdLayout(task.listener.fragment).setBackgroundDrawable(drawable);
    }
}
