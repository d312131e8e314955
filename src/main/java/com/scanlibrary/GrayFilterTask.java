/*
 * Applies a grayscale filter to the current scan page by one of two paths. When the fragment's id
 * layout is showing, the on-screen content is filtered, either wholly on the UI thread or by
 * capturing and filtering here and posting only the display. Otherwise the current page file is
 * decoded, filtered by ScanActivity, written as a new JPEG, and swapped into the static
 * ResultFragment.editedPages list before the pager is rebuilt on the main thread. The task reads
 * and writes static lists shared with ScanActivity, ScanFragment and ResultFragment.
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

public class GrayFilterTask implements Runnable {
    public final ResultFragment.GrayClickListener listener;
    public final View view;

    public GrayFilterTask(ResultFragment.GrayClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            int currentPosition = listener.fragment.viewPager.getCurrentItem();
            // A visible id layout means the filter applies to what is on screen, not to a page
            // file.
            if (ResultFragment.getIdLayout(listener.fragment).getVisibility() == View.VISIBLE) {

                if (ScanActivity.arrangeddata.size() > 0) {

                    listener.fragment.getActivity().runOnUiThread(new ApplyGrayOnUiRunnable(this));


                } else {
                    // Without arranged pages the capture and the filtering run inside this run
                    // call, and only showing the result is posted to the UI.
                    ResultFragment.setPreviewBitmap(listener.fragment,ResultFragment.captureLayout(listener.fragment,ResultFragment.getIdLayout(listener.fragment)));
                    ResultFragment.setLocalBitmap(listener.fragment,((ScanActivity) listener.fragment.getActivity()).getGrayBitmap(ResultFragment.getPreviewBitmap(listener.fragment)));

                    listener.fragment.getActivity().runOnUiThread(new ShowGrayResultRunnable(this));
                }

            } else {
                // The source file is taken from the edited list if it has entries, else from the
                // arranged data, else from imgArray, and currentPosition indexes whichever list is
                // chosen.
                File filePath;
                if (ResultFragment.editedPages.size() != 0) {
                    filePath = ResultFragment.editedPages.get(currentPosition);
                } else if (ScanActivity.arrangeddata.size() > 0) {
                    filePath = ScanActivity.arrangeddata.get(currentPosition);
                } else {
                    filePath = ScanFragment.imgArray.get(currentPosition);
                }


                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // With scaling off, the file decodes at its stored pixel size, not adjusted for
                // screen density.
                bmpFactoryOptions.inScaled = false;
                ResultFragment.setPreviewBitmap(listener.fragment,BitmapFactory.decodeFile(filePath.getAbsolutePath(), bmpFactoryOptions));
                ResultFragment.setLocalBitmap(listener.fragment,((ScanActivity) listener.fragment.getActivity()).getGrayBitmap(ResultFragment.getPreviewBitmap(listener.fragment)));
                // Output goes to a hidden ".Save" folder, named after the app name string, under
                // external storage; the millisecond timestamp makes each file name new.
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
                    // A failed write is logged and its file removed; the page keeps its old file below.
                    Log.e("ScanSaver", "Error writing bitmap", e);
                    file.delete();
                    // Pointing file back at the source lets the list update below store the
                    // unchanged page.
                    file = filePath;
                }

                // fill the edited list from the source list before replacing the current page
                if (ResultFragment.editedPages.size() != 0) {

                    // An already filled edited list needs no copy; only the current entry is
                    // replaced below.
                    Log.d("kjkh", "run: kjklj");

                } else if (ScanActivity.arrangeddata.size() > 0) {

                    // editedPages is empty on this branch, so the copy always runs and gives it
                    // the source's page order.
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


                // Remove then insert at the same index keeps the list size, e.g. with 5 pages and
                // position 2 the new file becomes entry 2 and the list still has 5 entries.
                ResultFragment.editedPages.remove(currentPosition);
                ResultFragment.editedPages.add(currentPosition, file);


                // The pager is rebuilt on the main looper only after the list update above has
                // finished.
                new Handler(Looper.getMainLooper()).post(new SetGrayPagerRunnable(this,currentPosition));
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from decoding or filtering is passed with the task to a runnable
            // on the UI thread.
            listener.fragment.getActivity().runOnUiThread(new GrayOutOfMemoryRunnable(this,e));

        }

        // Reached after either branch and after an OutOfMemoryError, so the progress dialog is
        // closed in each of those cases.
        listener.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ResultFragment.progressDialog.dismiss();
            }
        });
    }
}
