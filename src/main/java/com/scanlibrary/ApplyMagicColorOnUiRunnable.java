/*
 * Runs on the UI thread to apply the magic-color filter to both scanned image views of the
 * fragment. Each view is captured into a bitmap, filtered by ScanActivity, and shown back in that
 * same view.
 */
package com.scanlibrary;

public class ApplyMagicColorOnUiRunnable implements Runnable {
    public final MagicColorTask task;

    public ApplyMagicColorOnUiRunnable(MagicColorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ResultFragment.setPreviewBitmap(task.listener.fragment,ResultFragment.captureLayout(task.listener.fragment,ResultFragment.getScannedImage1(task.listener.fragment)));
        ResultFragment.setLocalBitmap(task.listener.fragment,((ScanActivity) task.listener.fragment.getActivity()).getMagicColorBitmap(ResultFragment.getPreviewBitmap(task.listener.fragment)));
        ResultFragment.getScannedImage1(task.listener.fragment).setImageBitmap(ResultFragment.getLocalBitmap(task.listener.fragment));

        // The fragment's preview and local bitmap slots held the first view's images and are
        // overwritten here, so after run they hold only the second view's capture and result.
        ResultFragment.setPreviewBitmap(task.listener.fragment,ResultFragment.captureLayout(task.listener.fragment,ResultFragment.getScannedImage2(task.listener.fragment)));
        ResultFragment.setLocalBitmap(task.listener.fragment,((ScanActivity) task.listener.fragment.getActivity()).getMagicColorBitmap(ResultFragment.getPreviewBitmap(task.listener.fragment)));
        ResultFragment.getScannedImage2(task.listener.fragment).setImageBitmap(ResultFragment.getLocalBitmap(task.listener.fragment));
    }
}
