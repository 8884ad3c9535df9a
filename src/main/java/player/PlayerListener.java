/*
 * Callbacks for video size changes and for position discontinuities, with a reason and a window
 * position.
 */
package player;

import media.VideoDimensions;

public interface PlayerListener {
    void onVideoSizeChanged(VideoDimensions videoSize);

    void onPositionDiscontinuity(int reason, long windowPositionUs);
}
