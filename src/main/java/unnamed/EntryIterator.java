package unnamed;

import com.google.android.gms.internal.measurement.zzih;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator over map entries whose next() method wraps entries
 * with a {@link zzih} value.
 *
 * @param <K> the key type
 */
public final class EntryIterator<K> implements Iterator {
    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry next = this.iterator.next();
        // Only entries whose value is a zzih are wrapped, in a new object on each call. All other
        // entries are returned unchanged.
        return next.getValue() instanceof zzih ? new WrappedEntry<>(next, null) : next;

    }

    @Override
    public final void remove() {
        // Delegates, so removal hits the underlying collection if its iterator supports it.
        this.iterator.remove();
    }

    public Iterator<Map.Entry<K, Object>> iterator;

    public EntryIterator(Iterator<Map.Entry<K, Object>> it) {
        // A null iterator fails on the first call to any method.
        this.iterator = it;
    }
}
