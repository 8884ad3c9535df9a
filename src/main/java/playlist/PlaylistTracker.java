/*
 * Maps each playlist URI to its bundle; lookups rely on Uri equality.
 */
package playlist;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PlaylistTracker {
    public final Map<Uri, PlaylistBundle> playlistBundles = new HashMap<>();
}
