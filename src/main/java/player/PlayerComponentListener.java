/*
 * A video event listener that keeps a reference to its player.
 */
package player;

import video.VideoEventListener;

public class PlayerComponentListener implements VideoEventListener {
    public PlayerImpl player;
}
