package channels;

import camera.MessageCodec;

import java.util.Arrays;

/**
 * Calls methods on the host over a named channel; a call goes as the list [method, arguments].
 */
public class MethodInvoker {
    public final Messenger messenger;
    public final String name;

    public MethodInvoker(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invoke(String method, Object arguments, Messenger.Reply reply) {
        // Arguments go as the second list entry, so they must be values MessageCodec can encode.
        messenger.send(name, MessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments)), reply);
    }
}
