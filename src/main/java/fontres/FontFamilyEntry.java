/*
 * A font family held as an array of its per-file entries.
 */
package fontres;

public class FontFamilyEntry {
    public FontResourceEntry[] entries;
}
