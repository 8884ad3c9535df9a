/*
 * One font file by resource id and file name, with weight and italic flag.
 */
package fontres;

public class FontResourceEntry {
    public int resourceId;
    public String fileName;
    public int weight;
    public boolean italic;
}
