// Replacement for androidx.media's AudioAttributesImpl (not served): the type of built attributes.
package androidx.media;

public interface AudioAttributesImpl {
}
