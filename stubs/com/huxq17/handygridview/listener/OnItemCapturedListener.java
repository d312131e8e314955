// Stand-in for the HandyGridView library (com.huxq17.handygridview, not served): a small working
// replacement with the members this app calls.
package com.huxq17.handygridview.listener;

import android.view.View;

/** Told when a grid item is taken up for dragging and when it is let go. */
public interface OnItemCapturedListener {
    void onItemCaptured(View view, int position);

    void onItemReleased(View view, int position);
}
