/*
 * Recovers on the UI thread after the gray task runs out of memory: the local bitmap falls back to
 * the preview bitmap, the dialog is dismissed, and the listener's onClick runs again with the same
 * view.
 */
package com.scanlibrary;

public class GrayOutOfMemoryRunnable implements Runnable {
    public final GrayFilterTask saveTask;
    public final OutOfMemoryError error;

    public GrayOutOfMemoryRunnable(GrayFilterTask saveTask, OutOfMemoryError error) {
        this.saveTask = saveTask;
        this.error = error;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.fragment;
        ResultFragment.setLocalBitmap(resultFragment, ResultFragment.getPreviewBitmap(resultFragment));
        error.printStackTrace();
        ResultFragment.progressDialog.dismiss();
        saveTask.listener.onClick(saveTask.view);
    }
}
