/*
 * Runs the same flow as the black-and-white version, but with the activity's getGrayBitmap: both
 * scanned image views are captured, filtered and given their filtered bitmap back, all on the UI
 * thread.
 */
package com.scanlibrary;

public class ApplyGrayOnUiRunnable implements Runnable {
    public final GrayFilterTask saveTask;

    public ApplyGrayOnUiRunnable(GrayFilterTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // The fragment is read from the listener's fragment field, where the rotate and
        // black-and-white runnables read resultFragment.
        ResultFragment resultFragment = saveTask.listener.fragment;
        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage1(resultFragment)));
        ResultFragment.setLocalBitmap(resultFragment, ((ScanActivity) (resultFragment.getActivity())).getGrayBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.fragment)));
        ResultFragment.getScannedImage1(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));
        // Image 1 is fully replaced before image 2 is captured, and the shared slots end up
        // holding image 2's bitmaps.
        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage2(resultFragment)));
        ResultFragment.setLocalBitmap(resultFragment, ((ScanActivity) (resultFragment.getActivity())).getGrayBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.fragment)));
        ResultFragment.getScannedImage2(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));
    }
}
