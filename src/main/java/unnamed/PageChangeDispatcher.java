/*
 * Sends each ViewPager2 page-change event to the registered callbacks in the order they were
 * added. Callbacks are added to and removed from a plain list. If a callback changes the list
 * during dispatch, the iterator's ConcurrentModificationException is rethrown as an
 * IllegalStateException that keeps it as the cause.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    @NonNull
    public final List<ViewPager2.OnPageChangeCallback> callbacks;


    /**
     * size only sets the list's starting capacity; it does not limit how many callbacks can be
     * added.
     */
    public PageChangeDispatcher(int size) {
        callbacks = new ArrayList<>(size);
    }

    public void addCallback(ViewPager2.OnPageChangeCallback callback) {
        // Duplicates are allowed, so a callback added twice is called twice for each event.
        callbacks.add(callback);
    }

    public void removeCallback(ViewPager2.OnPageChangeCallback callback) {
        // Removes one occurrence; removing a callback that was never added changes nothing.
        callbacks.remove(callback);
    }

    // Método para propagar la excepción de modificación mientras se itera
    public final void rethrowConcurrentModification(ConcurrentModificationException e) {
        // Always throws, so callers never continue after it.
        throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrollStateChanged(state);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageSelected(position);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }
}
