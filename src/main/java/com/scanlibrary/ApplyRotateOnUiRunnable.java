/*
 * Rotates both scanned image views by 90 degrees on the UI thread. Each view is captured into the
 * preview slot and copied through a rotation matrix with Bitmap.createBitmap. The rotated copy is
 * then set into the same view.
 */
package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ApplyRotateOnUiRunnable implements Runnable {
    public final RotateSaveTask saveTask;

    public ApplyRotateOnUiRunnable(RotateSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.resultFragment;
        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage1(resultFragment)));
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // A 90 degree turn swaps the sides, so an 800 by 600 capture becomes a 600 by 800 bitmap.
        // Passing true turns on filtering while the pixels are resampled.
        ResultFragment.setLocalBitmap(resultFragment, Bitmap.createBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment), 0, 0, ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment).getWidth(), ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment).getHeight(), matrix, true));
        ResultFragment.getScannedImage1(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));

        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage2(resultFragment)));
        // A fresh matrix is built for the second view, holding the same single 90 degree rotation.
        Matrix matrix1 = new Matrix();
        matrix1.postRotate(90);
        ResultFragment.setLocalBitmap(resultFragment, Bitmap.createBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment), 0, 0, ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment).getWidth(), ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment).getHeight(), matrix1, true));
        ResultFragment.getScannedImage2(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));
    }
}
