/*
 * Checks the protobuf wire bytes that PlatformCompat writes through a CodedOutputStream: each
 * scalar writer, a length-prefixed nested message and a group, compared byte for byte with
 * hand-worked arrays. Some writers take the field number first and others take the value first,
 * and each call uses the order its writer expects.
 */
package compat;

import static org.junit.Assert.assertArrayEquals;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.datastore.preferences.protobuf.MessageLite;

import org.junit.Test;

public class ProtobufWriterTest {
    /**
     * Keeps the low 8 bits of each int, so expected bytes can be written as unsigned hex: 0xFF
     * becomes -1.
     */
    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * JUnit makes a new instance for each test, so every test starts from an empty buffer.
     */
    final CodedOutputStream output = new CodedOutputStream();
    final PlatformCompat writer = new PlatformCompat(output);

    // Worked out by hand: tag = field << 3 | wire type, varints 7 bits a byte, fixed widths
    // little-endian, zigzag for sint. uint32, sfixed32, int64 and sfixed64 each show their own
    // wire type (0, 5, 0, 1).
    @Test
    public void writesScalarFieldsInWireForm() {
        writer.writeBool(1, true);
        // -1 is sign-extended into a 64-bit varint: nine 0xFF bytes, then 1.
        writer.writeInt32(2, -1);
        writer.writeUInt32(3, 300);
        // Zigzag maps -2 to 3.
        writer.writeSInt32(4, -2);
        writer.writeFixed32(5, 1);
        writer.writeSFixed32(6, -2);
        // The value comes first here: 300 encodes as 0xAC 0x02 under tag 7 << 3 = 0x38.
        writer.writeInt64(300, 7);
        writer.writeUInt64(1, 8);
        writer.writeSInt64(-1, 9);
        writer.writeFixed64(1, 10);
        writer.writeSFixed64(-1, 11);
        // 1f has the bit pattern 0x3F800000, which is written as 00 00 80 3F.
        writer.writeFloat(1f, 12);
        writer.writeDouble(13, 1d);
        writer.writeEnum(14, 2);
        writer.writeBytes(15, new ByteString(bytes(1, 2)));
        assertArrayEquals(bytes(0x08, 1, 0x10, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 1,
                0x18, 0xAC, 2, 0x20, 3, 0x2D, 1, 0, 0, 0, 0x35, 0xFE, 0xFF, 0xFF, 0xFF, 0x38, 0xAC, 2,
                0x40, 1, 0x48, 1, 0x51, 1, 0, 0, 0, 0, 0, 0, 0, 0x59, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF,
                0xFF, 0xFF, 0x65, 0, 0, 0x80, 0x3F, 0x69, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F, 0x70, 2, 0x7A, 2,
                1, 2), output.toByteArray());
    }

    @Test
    public void writesANestedMessageAndAGroup() {
        // Writes field 1 = 150 through the writer it is given, which yields 0x08 0x96 0x01 inside
        // each wrapper.
        Schema schema = (message, fields) -> fields.writeInt32(1, 150);
        MessageLite message = new MessageLite() { };
        // Field 3 becomes tag 0x1A, then length 3, then the body.
        writer.writeMessage(3, schema, message);
        // A group has no length; the body sits between tag 0x23 (wire type 3) and 0x24 (wire type
        // 4).
        writer.writeGroup(4, schema, message);
        assertArrayEquals(bytes(0x1A, 3, 0x08, 0x96, 1, 0x23, 0x08, 0x96, 1, 0x24), output.toByteArray());
    }
}
