/*
 * Converts both scanned image views to black and white on the UI thread. Each view is captured
 * with captureLayout and stored as the preview bitmap. That bitmap goes through the activity's
 * getBWBitmap, and the result is set back into the same view.
 */
package com.scanlibrary;

public class ApplyBwOnUiRunnable implements Runnable {
    public final BwSaveTask saveTask;

    public ApplyBwOnUiRunnable(BwSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.resultFragment;
        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage1(resultFragment)));
        ResultFragment.setLocalBitmap(resultFragment, ((ScanActivity) (resultFragment.getActivity())).getBWBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment)));
        ResultFragment.getScannedImage1(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));
        // The second view reuses the same preview and local bitmap slots, so after run they hold
        // the second view's bitmaps, not the first's.
        ResultFragment.setPreviewBitmap(resultFragment, ResultFragment.captureLayout(resultFragment, ResultFragment.getScannedImage2(resultFragment)));
        ResultFragment.setLocalBitmap(resultFragment, ((ScanActivity) (resultFragment.getActivity())).getBWBitmap(ResultFragment.getPreviewBitmap(saveTask.listener.resultFragment)));
        ResultFragment.getScannedImage2(resultFragment).setImageBitmap(ResultFragment.getLocalBitmap(resultFragment));
    }
}
