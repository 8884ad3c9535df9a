/*
 * Writes recorded PCM bytes straight to the file at the config's path, with no header or encoding.
 */
package encoding;

import audio.RecordConfig;

import java.io.FileOutputStream;
import java.io.IOException;

import tools.Utilities;

/**
 * Writes raw PCM to the config's path.
 */
public class AudioEncoder {
    public final RecordConfig config;
    private FileOutputStream output;

    public AudioEncoder(RecordConfig config) {
        this.config = config;
    }

    public void start() throws IOException {
        // start must come before encode, or output is still null; opening the file this way
        // truncates any existing file at that path.
        output = new FileOutputStream(config.path);
    }

    public void encode(byte[] buffer) throws IOException {
        output.write(buffer);
    }

    public void stop() {
        // Closes the file, with any close error suppressed.
        Utilities.closeQuietly(output);
    }
}
