/*
 * Rebuilds the view pager on the UI thread after MagicColorTask has replaced a page. A new adapter
 * is created over the shared edited page list, then the pager is moved to the position that was
 * edited.
 */
package com.scanlibrary;

import com.scanlibrary.adapter.Resultpageradapter;

public class SetMagicColorPagerRunnable implements Runnable {
    public final MagicColorTask task;
    public final int position;

    public SetMagicColorPagerRunnable(MagicColorTask task, int currentPosition) {
        this.task = task;
        this.position = currentPosition;
    }

    @Override
    public void run() {

        Resultpageradapter adapter = new Resultpageradapter(task.listener.fragment.getContext(), ResultFragment.editedPages);

        task.listener.fragment.viewPager.setAdapter(adapter);

        task.listener.fragment.viewPager.setCurrentItem(position);
    }
}
