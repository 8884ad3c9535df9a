/*
 * Holds a method channel invoker that other objects call through.
 */
package support;

import channels.MethodInvoker;

public class ChannelHolder {
    public MethodInvoker channel;
}
