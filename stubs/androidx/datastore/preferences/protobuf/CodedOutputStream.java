// Replacement for the protobuf runtime's CodedOutputStream: the served one keeps the wrapper field
// and the schema-driven message write from outside callers, so this writes the same wire form into
// a byte buffer, taking the value before the field number where PlatformCompat passes it so.
package androidx.datastore.preferences.protobuf;

import compat.PlatformCompat;

import java.io.ByteArrayOutputStream;

/**
 * The real class is abstract and is made by newInstance.
 */
public final class CodedOutputStream {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    // The PlatformCompat writer that wraps this stream.
    public PlatformCompat wrapper;

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    public void writeTag(int field, int wireType) {
        writeVarint((field << 3) | wireType);
    }

    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        // A negative value is sign-extended to ten bytes.
        writeVarint(value);
    }

    public void writeUInt32(int field, int value) {
        writeTag(field, 0);
        writeVarint(value & 0xFFFFFFFFL);
    }

    public void writeFixed32(int field, int value) {
        writeTag(field, 5);
        writeLittleEndian(value, 4);
    }

    public void writeBool(int field, boolean value) {
        writeTag(field, 0);
        buffer.write(value ? 1 : 0);
    }

    public void writeBytes(int field, ByteString value) {
        writeTag(field, 2);
        writeLengthDelimited(value.toByteArray());
    }

    public void writeFixed64(long value, int field) {
        writeTag(field, 1);
        writeLittleEndian(value, 8);
    }

    public void writeUInt64(long value, int field) {
        writeTag(field, 0);
        writeVarint(value);
    }

    public void writeMessage(int field, MessageLite message, Schema schema) {
        // The message goes to a second stream first, so that its length can lead it.
        CodedOutputStream body = new CodedOutputStream();
        new PlatformCompat(body);
        schema.writeTo(message, body.wrapper);
        writeTag(field, 2);
        writeLengthDelimited(body.toByteArray());
    }

    private void writeLengthDelimited(byte[] bytes) {
        writeVarint(bytes.length);
        buffer.write(bytes, 0, bytes.length);
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        buffer.write((int) value);
    }

    private void writeLittleEndian(long value, int width) {
        for (int i = 0; i < width; i++) {
            buffer.write((int) (value >>> (8 * i)));
        }
    }
}
