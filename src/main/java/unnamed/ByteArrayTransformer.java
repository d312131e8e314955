/*
 * Declares one operation that maps a slice of a byte array, given by offset and length, to a byte
 * array.
 */
package unnamed;

public interface ByteArrayTransformer {
    byte[] transform(byte[] data, int offset, int length);
}
