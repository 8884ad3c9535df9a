/*
 * Loads a media playlist by opening its URL as a stream and reading it as UTF-8 lines, dropping
 * the blank ones. A successful read replaces playlist and clears loadError. A failed read records
 * the error and leaves the earlier lines in place. loadPlaylist starts a read only when no load is
 * pending.
 */
package playlist;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One media playlist: its URL, its lines as last loaded, and the error of the last load.
 */
public class PlaylistBundle {
    public final Uri playlistUrl;
    public boolean loadPending;
    public List<String> playlist;
    public IOException loadError;

    public PlaylistBundle(Uri playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    public void loadPlaylist(boolean allowRetry) {
        if (!loadPending) {
            loadPlaylistImmediately(playlistUrl);
        }
    }

    public void loadPlaylistImmediately(Uri playlistRequestUri) {
        List<String> lines = new ArrayList<>();
        // Opening through java.net.URL means a file: URI works as well as a network one.
        // Try-with-resources closes the reader on both the success path and the failure path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(playlistRequestUri.toString()).openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Empty and whitespace-only lines are dropped, but the lines that are kept stay
                // untrimmed. For example, "#EXTM3U", "" and "segment.ts" give two lines.
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // The earlier playlist stays.
            loadError = e;
            return;
        }
        // The list is assigned only after the whole read succeeds, so a failure partway through
        // never leaves a partial list behind.
        playlist = lines;
        loadError = null;
    }
}
