/*
 * A named channel over a messenger. send encodes the message with the codec and sends it under the
 * channel's name. It decodes the reply with the same codec before handing it to the listener.
 */
package support;

import camera.MessageCodec;
import camera.ReplyListener;

import channels.Messenger;

public class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final MessageCodec codec;
    public final Object taskQueue;

    public MessageChannel(Messenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message, ReplyListener listener) {
        messenger.send(name, codec.encodeMessage(message), reply -> listener.reply(codec.decodeMessage(reply)));
    }
}
