/*
 * Rotates the current page 90 degrees in one of two modes, picked by whether the id layout is
 * visible. In layout mode it posts ApplyRotateOnUiRunnable when arrangeddata has pages; otherwise
 * it rotates a capture of the whole layout and shows it with ShowRotatedResultRunnable. In pager
 * mode it decodes the page file, rotates it, saves a JPEG, swaps it into the static editedPages
 * list and posts SetRotatedPagerRunnable. Out-of-memory errors go to RotateOutOfMemoryRunnable,
 * and a dialog dismissal is posted after the try block.
 */
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
 * Rotates the current page 90 degrees clockwise. In pager mode it also saves a new JPEG and swaps
 * it into editedPages. View changes are handed to the UI thread.
 */
public class RotateSaveTask implements Runnable {
    /**
     * view is what RotateOutOfMemoryRunnable passes back to the listener's onClick.
     */
    public final ResultFragment.RotateClickListener listener;
    public final View view;

    public RotateSaveTask(ResultFragment.RotateClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            int currentItem = listener.resultFragment.viewPager.getCurrentItem();
            if (ResultFragment.getIdLayout(listener.resultFragment).getVisibility() == View.VISIBLE) {
                if (ScanActivity.arrangeddata.size() > 0) {
                    listener.resultFragment.getActivity().runOnUiThread(new ApplyRotateOnUiRunnable(this));
                } else {
                    // This path builds the rotated bitmap on the calling thread and leaves only
                    // the view changes to ShowRotatedResultRunnable.
                    ResultFragment.setPreviewBitmap(listener.resultFragment, ResultFragment.captureLayout(listener.resultFragment, ResultFragment.getIdLayout(listener.resultFragment)));
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The sides swap under the 90 degree turn, so a 1000 by 1500 capture gives a
                    // 1500 by 1000 bitmap.
                    ResultFragment.setLocalBitmap(listener.resultFragment, Bitmap.createBitmap(ResultFragment.getPreviewBitmap(listener.resultFragment), 0, 0, ResultFragment.getPreviewBitmap(listener.resultFragment).getWidth(), ResultFragment.getPreviewBitmap(listener.resultFragment).getHeight(), matrix, true));

                    listener.resultFragment.getActivity().runOnUiThread(new ShowRotatedResultRunnable(this));
                }
            } else {
                // Source order is editedPages once it has entries, then arrangeddata, then
                // imgArray, as in the other tasks, so the page shown is the one rotated.
                File filePath = ResultFragment.editedPages.size() != 0 ? ResultFragment.editedPages.get(currentItem) : ((ScanActivity.arrangeddata.size() > 0) ? ScanActivity.arrangeddata.get(currentItem) : ScanFragment.imgArray.get(currentItem));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled false the decoded bitmap keeps the file's pixel size, with no
                // density scaling.
                options.inScaled = false;
                ResultFragment.setPreviewBitmap(listener.resultFragment, BitmapFactory.decodeFile(filePath.getAbsolutePath(), options));
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Once editedPages holds the saved JPEG, the next rotation of this page decodes
                // that file, so turns add up: two rotations give 180 degrees.
                ResultFragment.setLocalBitmap(listener.resultFragment, Bitmap.createBitmap(ResultFragment.getPreviewBitmap(listener.resultFragment), 0, 0, ResultFragment.getPreviewBitmap(listener.resultFragment).getWidth(), ResultFragment.getPreviewBitmap(listener.resultFragment).getHeight(), matrix, true));

                File path = Environment.getExternalStorageDirectory();
                File dir = new File(path, listener.resultFragment.getResources().getString(R.string.app_name) + "/" + ".Save");
                if (!dir.exists())
                    dir.mkdirs();
                // Each save makes a new timestamped file in the .Save folder, and nothing here
                // removes the page's previous file.
                File file = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");

                try (OutputStream outputStream = new FileOutputStream(file)) {
                    // A false return from compress becomes an IOException, so it goes through the
                    // same delete and fallback below.
                    if (!ResultFragment.getLocalBitmap(listener.resultFragment).compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                        throw new IOException("JPEG not written");
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    Log.e("jordan", "Error writing bitmap", e);
                    file.delete();
                    // The page keeps its old file.
                    file = filePath;
                }
                // There is no check for an already filled editedPages here. The size comparison
                // alone decides whether every source path is appended.
                if (ScanActivity.arrangeddata.size() > 0) {
                    // For example, with editedPages empty and arrangeddata holding 2 pages, both
                    // paths are appended. Once the list has 2 entries, later rotations skip the
                    // append.
                    if (ResultFragment.editedPages.size() != ScanActivity.arrangeddata.size()) {
                        for (File page : ScanActivity.arrangeddata) {
                            ResultFragment.editedPages.add(page);
                        }
                    }
                } else {
                    Log.d("ksdjflkfj", "run: " + ScanFragment.imgArray.size());
                    if (ResultFragment.editedPages.size() != ScanFragment.imgArray.size()) {
                        for (File page : ScanFragment.imgArray) {
                            ResultFragment.editedPages.add(page);
                        }
                    }
                }
                Log.d("ksdjflkfj00", "run: " + ResultFragment.editedPages.size());
                // With a single entry, remove succeeds only for currentItem 0, and appending then
                // gives the same list as inserting at 0: [a] becomes [a2].
                if ((ResultFragment.editedPages.size() == 1)) {
                    ResultFragment.editedPages.remove(currentItem);
                    ResultFragment.editedPages.add(file);
                    Log.d("ksdjflkfj34", "run: " + ResultFragment.editedPages.size());
                } else {
                    // Removing and then inserting at currentItem replaces one path in place, so
                    // [a, b, c] rotated at index 2 becomes [a, b, c2].
                    ResultFragment.editedPages.remove(currentItem);
                    ResultFragment.editedPages.add(currentItem, file);
                    Log.d("ksdjflkfj567", "run: " + ResultFragment.editedPages.size());
                }
                // currentItem goes to the main-looper runnable so the rebuilt pager reopens on the
                // rotated page.
                new Handler(Looper.getMainLooper()).post(new SetRotatedPagerRunnable(this, currentItem));
            }
        } catch (
                OutOfMemoryError error) {
            // Only OutOfMemoryError is caught here. Its handler restores the local bitmap and
            // calls the listener's onClick again on the UI thread.
            listener.resultFragment.getActivity().runOnUiThread(new RotateOutOfMemoryRunnable(this, error));
        }
        // This is posted after the try block, so the dialog is dismissed on the normal path and
        // after an out-of-memory error alike. Off the UI thread, it queues behind the runnables
        // posted above.
        listener.resultFragment.getActivity().

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultFragment.progressDialog.dismiss();
                    }
                });
    }
}
