/*
 * Holds the current network type and a lock object kept alongside it.
 */
package util;

public class NetworkTypeMonitor {
    public final Object networkTypeLock = new Object();
    public int networkType;
}
