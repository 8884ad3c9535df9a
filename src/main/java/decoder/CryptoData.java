/*
 * Holds the platform codec's crypto information for queuing an encrypted input buffer.
 */
package decoder;

import android.media.MediaCodec;

public class CryptoData {
    public MediaCodec.CryptoInfo cryptoInfo;
}
