/*
 * Immutable record of one group row: the id that keys it and the two column values that follow,
 * stored as given.
 */
package platforms.media;

/** Sprite group record built by GameResources from one row of the group table. */
public class SpriteSet {
    /** Group id, the key of the record. */
    public final short id;
    /** Second column of the row. */
    public final short first;
    /** Third column of the row. */
    public final short second;

    public SpriteSet(short id, short first, short second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }
}
