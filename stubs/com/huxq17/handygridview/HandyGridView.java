// Stand-in for the HandyGridView library (com.huxq17.handygridview, not served): a small working
// replacement with the members this app calls. In TOUCH mode a finger takes up the item under it
// and dragging it over another position moves it there through the adapter's onItemMoved.
package com.huxq17.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;

public class HandyGridView extends GridView {
    /** TOUCH: items are dragged; LONG_PRESS and NONE: a plain grid. */
    public enum MODE { LONG_PRESS, TOUCH, NONE }

    private MODE mode = MODE.LONG_PRESS;
    private int scrollSpeed = 750;
    private OnItemCapturedListener capturedListener;
    private View capturedView;
    private int capturedPosition = INVALID_POSITION;
    /** Where the finger went down: a long press there switches to TOUCH mode and takes it up. */
    private int downPosition = INVALID_POSITION;

    public HandyGridView(Context context) {
        super(context);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public boolean isTouchMode() {
        return mode == MODE.TOUCH;
    }

    public boolean isNoneMode() {
        return mode == MODE.NONE;
    }

    /** Pixels per second the grid scrolls while an item is held at its top or bottom edge. */
    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
        this.capturedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPosition = position;
        }
        if (mode != MODE.TOUCH) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (capturedPosition == INVALID_POSITION) {
                    capture(downPosition);
                } else if (position != INVALID_POSITION && position != capturedPosition) {
                    moveTo(position);
                }
                int edge = getHeight() / 8;
                if (capturedPosition != INVALID_POSITION && (ev.getY() < edge || ev.getY() > getHeight() - edge)) {
                    smoothScrollBy(ev.getY() < edge ? -scrollSpeed / 10 : scrollSpeed / 10, 100);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                downPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    private void capture(int position) {
        if (position == INVALID_POSITION || isFixed(position)) {
            return;
        }
        capturedPosition = position;
        capturedView = getChildAt(position - getFirstVisiblePosition());
        if (capturedListener != null) {
            capturedListener.onItemCaptured(capturedView, position);
        }
    }

    private void moveTo(int position) {
        if (!(getAdapter() instanceof OnItemMovedListener) || isFixed(position)) {
            return;
        }
        int from = capturedPosition;
        release();
        ((OnItemMovedListener) getAdapter()).onItemMoved(from, position);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        // The views keep their places and now show the moved data, so the held item is the view
        // at the new position once the grid is laid out again.
        layoutChildren();
        capture(position);
    }

    private void release() {
        if (capturedView != null && capturedListener != null) {
            capturedListener.onItemReleased(capturedView, capturedPosition);
        }
        capturedView = null;
        capturedPosition = INVALID_POSITION;
    }

    private boolean isFixed(int position) {
        return getAdapter() instanceof OnItemMovedListener && ((OnItemMovedListener) getAdapter()).isFixed(position);
    }
}
