// Replacement for the protobuf runtime's Schema, handed in by the caller: writes a message's fields.
package androidx.datastore.preferences.protobuf;

import compat.PlatformCompat;

public interface Schema {
    /**
     * The real writeTo takes a protobuf Writer.
     */
    void writeTo(Object message, PlatformCompat writer);
}
