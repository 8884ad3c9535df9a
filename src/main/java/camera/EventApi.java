/*
 * Pairs the messenger that events go through with a channel suffix, both fixed at construction.
 */
package camera;

import channels.Messenger;

public class EventApi {
    public final Messenger messenger;
    public final String channelSuffix;

    public EventApi(Messenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
