package com.scanlibrary;

import com.scanlibrary.adapter.Resultpageradapter;

/**
 * Rebinds the pager to editedPages with a new adapter. Passing false jumps straight to the
 * edited page without a scroll animation.
 */
public class SetRotatedPagerRunnable implements Runnable {
    public final RotateSaveTask saveTask;
    public final int position;

    public SetRotatedPagerRunnable(RotateSaveTask saveTask, int position) {
        this.saveTask = saveTask;
        this.position = position;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.resultFragment;
        Resultpageradapter resultpageradapter = new Resultpageradapter(resultFragment.getContext(), ResultFragment.editedPages);
        resultFragment.viewPager.setAdapter(resultpageradapter);
        resultFragment.viewPager.setCurrentItem(position, false);
    }
}
