/*
 * Describes a media format; here only its sample MIME type is kept.
 */
package common;

public class FormatInfo {
    public String sampleMimeType;
}
