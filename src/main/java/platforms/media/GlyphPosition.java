/*
 * Holds one frame cut from an image: the image id, the frame's pixel rectangle, its draw offset,
 * its int row and its sprite short rows, all final and set once by the constructor. The arrays are
 * stored by reference, not copied. Only useCount changes after construction; as an int field it
 * starts at 0 without any code setting it.
 */
package platforms.media;

/**
 * Image entry of a {@link GlyphLayout}: one frame cut from an image, built by GameResources from
 * one row of the frame tables.
 */
public class GlyphPosition {
    /** Id of the image the frame is cut from, as passed to {@link GameResources#getImage}. */
    public final short imageId;
    /** Row of the frame int table. */
    public final int[] values;
    /** Left edge of the frame in the image, in pixels. */
    public final short texX;
    /** Top edge of the frame in the image, in pixels. */
    public final short texY;
    /** Frame width in pixels. */
    public final short width;
    /** Frame height in pixels. */
    public final short height;
    /** Horizontal draw offset of the frame, in pixels. */
    public final short offsetX;
    /** Vertical draw offset of the frame, in pixels. */
    public final short offsetY;
    /** Rows of the sprite short table for this entry. */
    public final short[][] rows;
    /** Uses counted since the last GameResources.resetSoundState, which sets it back to 0. */
    public int useCount;

    public GlyphPosition(short imageId, int[] values, short texX, short texY, short width, short height, short offsetX, short offsetY, short[][] rows) {
        this.imageId = imageId;
        this.values = values;
        this.texX = texX;
        this.texY = texY;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rows = rows;
    }
}
