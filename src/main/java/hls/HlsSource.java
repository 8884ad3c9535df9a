/*
 * Holds a playlist tracker, set after construction.
 */
package hls;

import playlist.PlaylistTracker;

public class HlsSource {
    public PlaylistTracker playlistTracker;
}
