/*
 * Reads the "data" extra from the hosting ScanActivity when the view is created, then does all
 * decoding and JPEG writing on an AsyncTask background thread. When the loop ends, it posts back
 * to the main looper, replaces the static imgArray and swaps in ResultFragment through
 * ScanActivity.showFragment. Inputs that fail to decode or to write are skipped, so the page list
 * can be shorter than the input list.
 */
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvoria.camscanner.scanlibrary.R;
import com.scanlibrary.modal.Stringmodal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns each input image of "data" into a JPEG page in the .Save folder, in input order, then
 * hands the pages to ResultFragment.
 */
public class ScanFragment extends Fragment {
    /** The processed page files of the current session. */
    public static ArrayList<File> imgArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be ScanActivity or this cast throws; the reference is taken here on the
        // main thread so both lambdas below use it.
        ScanActivity activity = (ScanActivity) requireActivity();
        ArrayList<Stringmodal> data = (ArrayList<Stringmodal>) activity.getIntent().getSerializableExtra("data");
        // The pages go to <app name>/.Save under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/.Save");
        AsyncTask.execute(() -> {
            // The result is ignored: if the folder can't be made, each FileOutputStream below
            // throws and that page is skipped.
            dir.mkdirs();
            ArrayList<File> pages = new ArrayList<>();
            // One timestamp per run plus the input index keeps names unique, e.g. time 1000 and
            // index 2 give IMG1000_2.jpg; a skipped input leaves a gap in the indices.
            long time = System.currentTimeMillis();
            for (int i = 0; i < data.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(data.get(i).filePath.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                File page = new File(dir, "IMG" + time + "_" + i + ".jpg");
                try (FileOutputStream outputStream = new FileOutputStream(page)) {
                    // A false return is turned into an IOException so the catch deletes the
                    // partial file.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                        throw new IOException("JPEG not written");
                } catch (IOException e) {
                    Log.e("ScanFragment", "Error writing page", e);
                    page.delete();
                    continue;
                }
                pages.add(page);
            }
            // The swap happens on the main thread and only while the activity is alive, since
            // committing a transaction to a destroyed activity would fail.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isDestroyed()) {
                    imgArray = pages;
                    activity.showFragment(new ResultFragment());
                }
            });
        });
    }
}
