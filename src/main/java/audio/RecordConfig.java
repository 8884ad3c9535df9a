/*
 * Recording settings: output file path, sample rate and channel count.
 */
package audio;

public class RecordConfig {
    public String path;
    public int sampleRate;
    public int numChannels;
}
