/*
 * Applies the magic-color filter to the current scan page, taking one of two paths. If the id
 * layout is visible, the displayed content is filtered, either fully on the UI thread when
 * arranged pages exist or by capturing and filtering here and posting the display. Otherwise the
 * page file is decoded, filtered by ScanActivity, saved as a fresh JPEG, and put into the shared
 * ResultFragment.editedPages list at the current position, after which the pager is rebuilt on the
 * main thread. State is shared through static lists of ScanActivity, ScanFragment and
 * ResultFragment, and the shared progress dialog is closed at the end.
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

public class MagicColorTask implements Runnable {
    public final ResultFragment.MagicColorClickListener listener;
    public final View view;

    public MagicColorTask(ResultFragment.MagicColorClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // Read once so the same page index is used for choosing the source, replacing the list
            // entry and restoring the pager.
            int currentPosition = listener.fragment.viewPager.getCurrentItem();
            if (ResultFragment.getIdLayout(listener.fragment).getVisibility() == View.VISIBLE) {

                // With arranged pages, capturing and filtering both scanned image views is left to
                // ApplyMagicColorOnUiRunnable on the UI thread.
                if (ScanActivity.arrangeddata.size() > 0) {

                    listener.fragment.getActivity().runOnUiThread(new ApplyMagicColorOnUiRunnable(this));

                } else {

                    // Otherwise the whole id layout is captured and filtered here, and
                    // ShowMagicColorResultRunnable sets it as the layout background.
                    ResultFragment.setPreviewBitmap(listener.fragment,ResultFragment.captureLayout(listener.fragment,ResultFragment.getIdLayout(listener.fragment)));
                    ResultFragment.setLocalBitmap(listener.fragment,((ScanActivity) listener.fragment.getActivity()).getMagicColorBitmap(ResultFragment.getPreviewBitmap(listener.fragment)));

                    listener.fragment.getActivity().runOnUiThread(new ShowMagicColorResultRunnable(this));
                }


            } else {
                // Priority is the edited list when non-empty, then arranged data, then imgArray.
                File filePath;

                if (ResultFragment.editedPages.size() != 0) {
                    filePath = ResultFragment.editedPages.get(currentPosition);
                } else if (ScanActivity.arrangeddata.size() > 0) {
                    filePath = ScanActivity.arrangeddata.get(currentPosition);
                } else {
                    filePath = ScanFragment.imgArray.get(currentPosition);
                }


                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // Turning scaling off keeps the decoded bitmap at the file's own pixel size.
                bmpFactoryOptions.inScaled = false;
                ResultFragment.setPreviewBitmap(listener.fragment,BitmapFactory.decodeFile(filePath.getAbsolutePath(), bmpFactoryOptions));
                ResultFragment.setLocalBitmap(listener.fragment,((ScanActivity) listener.fragment.getActivity()).getMagicColorBitmap(ResultFragment.getPreviewBitmap(listener.fragment)));
                // Saved pages go into a hidden ".Save" folder under external storage, named from
                // the app name string, and the timestamp gives each file a new name.
                File myDir = Environment.getExternalStorageDirectory();
                myDir = new File(myDir, listener.fragment.getResources().getString(R.string.app_name) + "/.Save");

                // have the object build the directory structure, if needed.
                if (!myDir.exists())
                    myDir.mkdirs();

                // create a File object for the output file
                File file = new File(myDir, "IMG" + System.currentTimeMillis() + ".jpg");
                // open an output stream on the file, closed also when the write throws
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // write the bitmap as a JPEG at full quality
                    if (!ResultFragment.getLocalBitmap(listener.fragment).compress(Bitmap.CompressFormat.JPEG, 100, fos))
                        throw new IOException("JPEG not written");

                    // flush the output stream
                    fos.flush();

                    // close the output stream
                    fos.close();

                } catch (Exception e) {
                    // Write errors are logged, the file is removed, and the page entry keeps its old file.
                    Log.e("ScanSaver", "Error writing bitmap", e);
                    file.delete();
                    // Restoring the source path means the entry set below keeps the page's
                    // previous file.
                    file = filePath;
                }


                // fill the edited list from the source list before replacing the current page
                if (ResultFragment.editedPages.size() != 0) {

                    // With edited pages already present, no copy is made before the current entry
                    // is swapped.
                    Log.d("kjkh", "run: kjklj");


                } else if (ScanActivity.arrangeddata.size() > 0) {

                    // This branch runs only with an empty editedPages, so the source pages are
                    // always copied in order.
                    if (ResultFragment.editedPages.size() != ScanActivity.arrangeddata.size()) {
                        for (File page : ScanActivity.arrangeddata) {
                            ResultFragment.editedPages.add(page);
                        }
                    }
                } else if (ResultFragment.editedPages.size() != ScanFragment.imgArray.size()) {
                    for (File page : ScanFragment.imgArray) {
                        ResultFragment.editedPages.add(page);
                    }
                }

                // The entry at currentPosition is swapped in place, so page order and count stay
                // as before.
                ResultFragment.editedPages.remove(currentPosition);
                ResultFragment.editedPages.add(currentPosition, file);

                // The adapter rebuild is posted to the main looper because it touches views, and
                // it sees the updated list.
                new Handler(Looper.getMainLooper()).post(new SetMagicColorPagerRunnable(this,currentPosition));
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught here so the UI runnable can fall back to the preview and
            // close the dialog.
            listener.fragment.getActivity().runOnUiThread(new MagicColorOutOfMemoryRunnable(this,e));
        }


        // Also queued after an OutOfMemoryError, so the dialog is dismissed on both branches and
        // after that error.
        listener.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ResultFragment.progressDialog.dismiss();
            }
        });
    }
}
