/*
 * One font file by Uri, with its weight and italic flag.
 */
package fonts;

import android.net.Uri;

public class FontFileInfo {
    public Uri uri;
    public int weight;
    public boolean italic;
}
