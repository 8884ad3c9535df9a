/*
 * Receives integer player commands, such as the ones that audio focus handling sends.
 */
package player;

public interface PlayerControl {
    void executePlayerCommand(int command);
}
