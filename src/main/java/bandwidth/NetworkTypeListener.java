/*
 * Told the new network type, as an int, each time it changes.
 */
package bandwidth;

public interface NetworkTypeListener {
    void onNetworkTypeChanged(int networkType);
}
