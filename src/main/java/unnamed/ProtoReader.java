/*
 * Declares the read side of a protocol-buffer style decoder. readTag reads a field tag, and there
 * is a scalar read for each field type, most with a List form. Message, group and map reads take a
 * MessageSchema or MapEntryMetadata together with a zzhi. Every method except getBytesUntilLimit
 * may throw IOException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgm;
import com.google.android.gms.internal.measurement.zzhi;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ProtoReader {

    int getBytesUntilLimit();

    boolean readBool() throws IOException;

    /**
     * Declared beside readBool, but unlike it has no List form.
     */
    boolean readBoolValue() throws IOException;

    zzgm readBytes() throws IOException;

    double readDouble() throws IOException;

    int readEnum() throws IOException;

    /**
     * List forms return void, so whatever they read reaches the caller only through the List
     * passed in.
     */
    void readEnumList(List<Integer> list) throws IOException;

    int readFixed32() throws IOException;

    void readFixed32List(List<Integer> list) throws IOException;

    long readFixed64() throws IOException;

    void readFixed64List(List<Long> list) throws IOException;

    float readFloat() throws IOException;

    /**
     * Deprecated together with readGroupList; it takes the same schema and zzhi pair as
     * readMessage.
     */
    @Deprecated
    <T> T readGroup(MessageSchema<T> schema, zzhi extensionRegistryLite) throws IOException;

    @Deprecated
    <T> void readGroupList(List<T> list, MessageSchema<T> schema, zzhi extensionRegistryLite) throws IOException;

    int readInt32() throws IOException;

    void readInt32List(List<Integer> list) throws IOException;

    long readInt64() throws IOException;

    void readInt64List(List<Long> list) throws IOException;

    void readBoolList(List<Boolean> list) throws IOException;

    void readBytesList(List<zzgm> list) throws IOException;

    <T> T readMessage(MessageSchema<T> schema, zzhi extensionRegistryLite) throws IOException;

    <K, V> void readMap(Map<K, V> map, MapEntryMetadata<K, V> metadata, zzhi extensionRegistryLite) throws IOException;

    <T> void readMessageList(List<T> list, MessageSchema<T> schema, zzhi extensionRegistryLite) throws IOException;

    void readDoubleList(List<Double> list) throws IOException;

    void readFloatList(List<Float> list) throws IOException;

    int readSFixed32() throws IOException;

    void readSFixed32List(List<Integer> list) throws IOException;

    long readSFixed64() throws IOException;

    void readSFixed64List(List<Long> list) throws IOException;

    int readSInt32() throws IOException;

    void readSInt32List(List<Integer> list) throws IOException;

    long readSInt64() throws IOException;

    void readSInt64List(List<Long> list) throws IOException;

    String readString() throws IOException;

    void readStringList(List<String> list) throws IOException;

    String readStringRequireUtf8() throws IOException;

    void readStringListRequireUtf8(List<String> list) throws IOException;

    int readTag() throws IOException;

    int readUInt32() throws IOException;

    void readUInt32List(List<Integer> list) throws IOException;

    long readUInt64() throws IOException;

    void readUInt64List(List<Long> list) throws IOException;
}
