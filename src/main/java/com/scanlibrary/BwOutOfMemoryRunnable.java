/*
 * Recovers on the UI thread after the black-and-white task runs out of memory: the local bitmap
 * falls back to the preview bitmap, the dialog is dismissed, and onClick runs again with the same
 * view.
 */
package com.scanlibrary;

public class BwOutOfMemoryRunnable implements Runnable {
    public final BwSaveTask saveTask;
    public final OutOfMemoryError error;

    public BwOutOfMemoryRunnable(BwSaveTask saveTask, OutOfMemoryError error) {
        this.saveTask = saveTask;
        this.error = error;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.resultFragment;
        ResultFragment.setLocalBitmap(resultFragment, ResultFragment.getPreviewBitmap(resultFragment));
        error.printStackTrace();
        ResultFragment.progressDialog.dismiss();
        saveTask.listener.onClick(saveTask.view);
    }
}
