// Stand-in for the host's obfuscated platform channel holder: the host program hands it in, and only
// its field b, the holder of the method channel, is read.
package io.flutter.plugin.platform;

import support.ChannelHolder;

public class d_2 {
    public ChannelHolder b;
}
