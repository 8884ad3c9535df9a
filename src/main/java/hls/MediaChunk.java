/*
 * Records the Uri of a playlist, set after construction.
 */
package hls;

import android.net.Uri;

public class MediaChunk {
    public Uri playlistUrl;
}
