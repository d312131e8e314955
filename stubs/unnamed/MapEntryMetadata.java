// Stand-in for the measurement SDK's proto map entry metadata: the project's code only names it.
package unnamed;

public interface MapEntryMetadata<K, V> {
}
