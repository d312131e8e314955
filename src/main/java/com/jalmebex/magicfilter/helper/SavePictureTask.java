package com.jalmebex.magicfilter.helper;

import android.os.AsyncTask;

import com.jalmebex.magicfilter.CameraActivity;
import com.jalmebex.magicfilter.widget.MagicCameraView;
import com.scanlibrary.modal.Stringmodal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one captured JPEG to its file off the UI thread. A saved picture becomes the next page
 * of MagicCameraView.imgArray and the camera screen's thumbnail; the progress dialog closes
 * either way.
 */
public class SavePictureTask extends AsyncTask<byte[], Void, String> {

    public final File file;
    public final OnPictureSaveListener onPictureSaveListener;

    public SavePictureTask(File file, OnPictureSaveListener listener) {
        this.file = file;
        this.onPictureSaveListener = listener;
    }

    @Override
    protected String doInBackground(byte[]... jpeg) {
        // file is null when the folder could not be made.
        if (file == null || jpeg[0] == null || jpeg[0].length == 0) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg[0]);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Stringmodal page = new Stringmodal();
            page.filePath = file;
            MagicCameraView.imgArray.add(page);
            CameraActivity.setImage(file, MagicCameraView.imgArray.size());
            if (onPictureSaveListener != null) {
                onPictureSaveListener.onSaved(result);
            }
        }
        CameraActivity.progressDialog.dismiss();
    }

    public interface OnPictureSaveListener {
        void onSaved(String result);
    }
}
