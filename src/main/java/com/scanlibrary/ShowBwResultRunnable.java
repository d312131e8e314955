/*
 * Shows the black-and-white result over the whole id layout on the UI thread. Both frames and both
 * scanned image views are hidden, and the local bitmap becomes the layout's background drawable.
 */
package com.scanlibrary;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShowBwResultRunnable implements Runnable {
    public final BwSaveTask saveTask;

    public ShowBwResultRunnable(BwSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.resultFragment;
        resultFragment.frameId2.setVisibility(View.GONE);
        resultFragment.frameId1.setVisibility(View.GONE);
        ResultFragment.getScannedImage1(resultFragment).setVisibility(View.GONE);
        ResultFragment.getScannedImage2(resultFragment).setVisibility(View.GONE);
        // The drawable wraps the local bitmap BwSaveTask stored just before posting this runnable:
        // the filtered capture of the whole layout.
        Drawable newdraw = new BitmapDrawable(ResultFragment.getLocalBitmap(resultFragment));
        ResultFragment.getIdLayout(resultFragment).setBackgroundDrawable(newdraw);
    }
}
