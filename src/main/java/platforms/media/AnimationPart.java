/*
 * Immutable holder for one animation part: the three index-row columns and the short map, kept
 * exactly as passed. The map array is stored by reference, so later writes to it show through this
 * part.
 */
package platforms.media;

/** One part of an {@link Animation}: a row of the part index table and its short map. */
public class AnimationPart {
    /** Column 0 of the part index row. */
    public final int first;
    /** Column 1 of the part index row. */
    public final int second;
    /** Column 2 of the part index row. */
    public final short kind;
    /** The part's short map. */
    public final short[][] map;

    public AnimationPart(int first, int second, short kind, short[][] map) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.map = map;
    }
}
