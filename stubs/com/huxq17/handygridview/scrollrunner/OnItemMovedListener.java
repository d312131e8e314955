// Stand-in for the HandyGridView library (com.huxq17.handygridview, not served): a small working
// replacement with the members this app calls.
package com.huxq17.handygridview.scrollrunner;

/** Implemented by a HandyGridView adapter: moves its data as an item is dragged. */
public interface OnItemMovedListener {
    void onItemMoved(int from, int to);

    boolean isFixed(int position);
}
