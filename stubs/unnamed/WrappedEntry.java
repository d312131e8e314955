// Stand-in for the measurement SDK's map entry with a lazily parsed value: delegates to the entry.
package unnamed;

import java.util.Map;

public class WrappedEntry<K> implements Map.Entry<K, Object> {
    public final Map.Entry<K, Object> entry;

    // The second argument is unused.
    public WrappedEntry(Map.Entry<K, Object> entry, Object unused) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        return entry.getValue();
    }

    @Override
    public Object setValue(Object value) {
        return entry.setValue(value);
    }
}
