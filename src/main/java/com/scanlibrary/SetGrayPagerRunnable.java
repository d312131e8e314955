package com.scanlibrary;

import com.scanlibrary.adapter.Resultpageradapter;

/**
 * Rebinds the pager to editedPages with a fresh adapter, then returns to the edited page so the
 * saved file shows there.
 */
public class SetGrayPagerRunnable implements Runnable {
    public final GrayFilterTask saveTask;
    public final int position;

    public SetGrayPagerRunnable(GrayFilterTask saveTask, int position) {
        this.saveTask = saveTask;
        this.position = position;
    }

    @Override
    public void run() {
        ResultFragment resultFragment = saveTask.listener.fragment;
        Resultpageradapter resultpageradapter = new Resultpageradapter(resultFragment.getContext(), ResultFragment.editedPages);
        resultFragment.viewPager.setAdapter(resultpageradapter);
        resultFragment.viewPager.setCurrentItem(position);
    }
}
