/*
 * Audio attribute settings held as plain ints, with no range checks.
 */
package common;

public class AudioAttributesSpec {
    public int contentType;
    public int flags;
    public int usage;
    public int capturePolicy;
    public int spatialBehavior;
}
