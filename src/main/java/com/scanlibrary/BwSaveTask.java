/*
 * Runs the black-and-white edit in one of two modes, picked by whether the id layout is visible.
 * In layout mode it posts ApplyBwOnUiRunnable for both views when arrangeddata has pages;
 * otherwise it filters a capture of the whole layout and shows it through ShowBwResultRunnable. In
 * pager mode it decodes the current page, filters it, writes a JPEG, swaps it into the static
 * editedPages list and posts SetBwPagerRunnable. An out-of-memory error goes to
 * BwOutOfMemoryRunnable.
 */
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.cyvoria.camscanner.scanlibrary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Applies black and white to the current page. In pager mode it also saves a new JPEG and swaps it
 * into editedPages. View changes go through runOnUiThread or a main-looper Handler.
 */
public class BwSaveTask implements Runnable {
    /**
     * The listener gives access to the fragment; view is what BwOutOfMemoryRunnable passes back to
     * onClick.
     */
    public final ResultFragment.BwModeClickListener listener;
    public final View view;

    public BwSaveTask(ResultFragment.BwModeClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            int currentItem = listener.resultFragment.viewPager.getCurrentItem();
            if (ResultFragment.getIdLayout(listener.resultFragment).getVisibility() == View.VISIBLE) {
                if (ScanActivity.arrangeddata.size() > 0) {
                    listener.resultFragment.getActivity().runOnUiThread(new ApplyBwOnUiRunnable(this));
                } else {
                    // On this path the capture, the filter and the stored bitmaps are all made on
                    // the calling thread; only the view changes are posted.
                    ResultFragment.setPreviewBitmap(listener.resultFragment, ResultFragment.captureLayout(listener.resultFragment, ResultFragment.getIdLayout(listener.resultFragment)));
                    ResultFragment.setLocalBitmap(listener.resultFragment, ((ScanActivity) (listener.resultFragment.getActivity())).getBWBitmap(ResultFragment.getPreviewBitmap(listener.resultFragment)));
                    listener.resultFragment.getActivity().runOnUiThread(new ShowBwResultRunnable(this));
                }
            } else {
                // Source order is editedPages once it has entries, then arrangeddata, then
                // imgArray. currentItem must be a valid index into the chosen list.
                File filePath = ResultFragment.editedPages.size() != 0 ? ResultFragment.editedPages.get(currentItem) : ((ScanActivity.arrangeddata.size() > 0) ? ScanActivity.arrangeddata.get(currentItem) : ScanFragment.imgArray.get(currentItem));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled false the file is decoded at its own pixel size, with no scaling
                // for screen density.
                options.inScaled = false;
                ResultFragment.setPreviewBitmap(listener.resultFragment, BitmapFactory.decodeFile(filePath.getAbsolutePath(), options));
                ResultFragment.setLocalBitmap(listener.resultFragment, ((ScanActivity) (listener.resultFragment.getActivity())).getBWBitmap(ResultFragment.getPreviewBitmap(listener.resultFragment)));

                File path = Environment.getExternalStorageDirectory();
                File dir = new File(path, listener.resultFragment.getResources().getString(R.string.app_name) + "/" + ".Save");
                if (!dir.exists())
                    dir.mkdirs();
                // The millisecond timestamp gives each save its own name, so an edit writes a new
                // file rather than overwriting the page's current one.
                File file = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");

                try (OutputStream outputStream = new FileOutputStream(file)) {
                    // compress reports failure by returning false rather than throwing, so that
                    // case is turned into an IOException to reach the same cleanup.
                    if (!ResultFragment.getLocalBitmap(listener.resultFragment).compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                        throw new IOException("JPEG not written");
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    Log.e("jordan", "Error writing bitmap", e);
                    // The partly written file is deleted, and file falls back to filePath, so the
                    // list swap below leaves the page on its unedited image.
                    file.delete();
                    // The page keeps its old file.
                    file = filePath;
                }
                // The first edit seeds editedPages with every page path, so its indices line up
                // with the pager's. After that the list is left as is.
                if (ResultFragment.editedPages.size() != 0) {
                    Log.d("kjkh", "run: kjklj");
                } else if (ScanActivity.arrangeddata.size() > 0) {
                    if (ResultFragment.editedPages.size() != ScanActivity.arrangeddata.size()) {
                        for (File page : ScanActivity.arrangeddata) {
                            ResultFragment.editedPages.add(page);
                        }
                    }
                } else {
                    if (ResultFragment.editedPages.size() != ScanFragment.imgArray.size()) {
                        for (File page : ScanFragment.imgArray) {
                            ResultFragment.editedPages.add(page);
                        }
                    }
                }
                // Removing and then inserting at the same index swaps in the new file and keeps
                // the page order. For example, [a, b, c] edited at index 1 becomes [a, b2, c],
                // where b2 is the saved JPEG.
                ResultFragment.editedPages.remove(currentItem);
                ResultFragment.editedPages.add(currentItem, file);
                // currentItem is handed over so the rebuilt pager reopens at the edited page.
                new Handler(Looper.getMainLooper()).post(new SetBwPagerRunnable(this, currentItem));
            }
        } catch (OutOfMemoryError error) {
            listener.resultFragment.getActivity().runOnUiThread(new BwOutOfMemoryRunnable(this, error));
        }
        // This is posted after the try block, so the dialog is dismissed on the normal path and
        // after an out-of-memory error alike. Off the UI thread, it queues behind the runnables
        // posted above.
        listener.resultFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ResultFragment.progressDialog.dismiss();
            }
        });
    }
}
