// Stand-in for the ads SDK's cache stream: a pushback stream over an entry's contents, tied to its
// loader.
package unnamed;

import java.io.InputStream;
import java.io.PushbackInputStream;

public class CacheInputStream extends PushbackInputStream {
    public final CacheLoader loader;

    public CacheInputStream(CacheLoader loader, InputStream in, int size) {
        super(in, size);
        this.loader = loader;
    }
}
