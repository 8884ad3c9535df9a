// Replacement for the protobuf runtime's ByteString: an immutable copy of some bytes.
package androidx.datastore.preferences.protobuf;

public final class ByteString {
    private final byte[] bytes;

    /**
     * The real ByteString is abstract; copyFrom builds one.
     */
    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
