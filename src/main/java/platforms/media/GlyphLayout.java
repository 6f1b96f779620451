package platforms.media;

/**
 * Layout record holding a key, a width, a height and an array of
 * {@link GlyphPosition} entries.
 */
public class GlyphLayout {
    /** Layout identifier key. */
    public final int key;
    /** Layout width. */
    public final short width;
    /** Layout height. */
    public final short height;
    /** The {@link GlyphPosition} entries of this layout. */
    public GlyphPosition[] rows;

    /**
     * Constructs a new GlyphLayout.
     *
     * @param key    the layout identifier key
     * @param width  the layout width
     * @param height the layout height
     * @param rows   the glyph position entries
     */
    public GlyphLayout(int key, short width, short height, GlyphPosition[] rows) {
        this.key = key;
        this.width = width;
        this.height = height;
        // The array is stored as given, not copied, and rows is not final, so it can be replaced
        // later.
        this.rows = rows;
    }
}
