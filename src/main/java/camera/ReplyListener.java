package camera;

import java.util.List;

import replies.ResultHandler;

/**
 * Turns a decoded reply into an outcome: an error list becomes a ChannelError, a shorter list its
 * value (null when empty), and no list a connection error.
 */
public class ReplyListener {
    public final ResultHandler handler;
    public final String channelName;
    public final int kind;

    public ReplyListener(ResultHandler handler, String channelName, int kind) {
        this.handler = handler;
        this.channelName = channelName;
        this.kind = kind;
    }

    public void reply(Object decoded) {
        // Null or any value that is not a list is taken as no answer.
        if (!(decoded instanceof List)) {
            handler.invoke(new ChannelError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
            return;
        }
        List list = (List) decoded;
        // An error list must hold the code, message and details in that order, with strings first
        // and second.
        if (list.size() > 1) {
            handler.invoke(new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            // A single entry is the result; an empty list yields null.
            handler.invoke(list.isEmpty() ? null : list.get(0));
        }
    }
}
