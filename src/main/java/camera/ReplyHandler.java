/*
 * Answers a channel call with the value wrapped in a one-element list, which ReplyListener reads
 * as success.
 */
package camera;

import channels.Messenger;

import java.util.Collections;

public class ReplyHandler {
    public final Messenger.Reply reply;

    public ReplyHandler(Messenger.Reply reply) {
        this.reply = reply;
    }

    public void reply(Object value) {
        reply.reply(MessageCodec.INSTANCE.encodeMessage(Collections.singletonList(value)));
    }
}
