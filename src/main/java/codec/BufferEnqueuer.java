/*
 * Queues codec input buffers by index and time, plain or with crypto data, and can set parameters,
 * flush or release.
 */
package codec;

import android.os.Bundle;

import decoder.CryptoData;

public interface BufferEnqueuer {
    void queueInputBuffer(int index, int size, int flags, long presentationTimeUs);

    void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void setParameters(Bundle bundle);

    void flush();

    void release();
}
