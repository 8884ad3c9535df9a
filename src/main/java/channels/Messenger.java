/*
 * Sends binary messages on named channels; answers come back through a Reply callback.
 */
package channels;

import java.nio.ByteBuffer;

public interface Messenger {
    interface Reply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message, Reply reply);
}
