/*
 * Runs on the UI thread after MagicColorTask hits an OutOfMemoryError. The local bitmap falls back
 * to the unfiltered preview, the error is printed, and the progress dialog is closed.
 */
package com.scanlibrary;

public class MagicColorOutOfMemoryRunnable implements Runnable {
    public final MagicColorTask task;
    public final OutOfMemoryError e;

    public MagicColorOutOfMemoryRunnable(MagicColorTask task, OutOfMemoryError e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public void run() {
        ResultFragment.setLocalBitmap(task.listener.fragment,ResultFragment.getPreviewBitmap(task.listener.fragment));

        e.printStackTrace();
        ResultFragment.progressDialog.dismiss();
        // retry the filter through the original click handler
        task.listener.onClick(task.view);
    }
}
