// Replacement for the protobuf runtime's message type, which PlatformCompat only casts to.
package androidx.datastore.preferences.protobuf;

/**
 * The real MessageLite declares serialization methods.
 */
public interface MessageLite {
}
