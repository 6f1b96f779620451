package platforms.media;

/**
 * Per-character glyph data of a {@link Font}, built from one row of the
 * font's glyph table.
 */
class GlyphMetrics {
    /** Atlas X value passed to the batch when the glyph's quad is added. */
    public final int texX;
    /** Vertical offset value from the glyph table. */
    public final int yOffset;
    /** Horizontal offset applied when the glyph is drawn. */
    public final int xOffset;
    /** Horizontal advance to the next glyph. */
    public final int advance;
    /** Atlas Y value passed to the batch when the glyph's quad is added. */
    public final int texY;
    /** Left crop value. */
    public final short cropLeft;
    /** Right crop value. */
    public final short cropRight;
    /** Top crop value. */
    public final short cropTop;
    /** Bottom crop value. */
    public final short cropBottom;

    /**
     * @param texX       atlas X value
     * @param yOffset    vertical offset value
     * @param xOffset    horizontal drawing offset
     * @param advance    horizontal advance
     * @param texY       atlas Y value
     * @param cropLeft   left crop value
     * @param cropTop    top crop value
     * @param cropRight  right crop value
     * @param cropBottom bottom crop value
     */
    public GlyphMetrics(int texX, int yOffset, int xOffset, int advance, int texY, short cropLeft, short cropTop, short cropRight, short cropBottom) {
        // Parameter order is texX, yOffset, xOffset, advance, texY, then crops left, top, right,
        // bottom; Font.buildGlyphTable must pass table columns in that order.
        this.texX = texX;
        this.yOffset = yOffset;
        this.xOffset = xOffset;
        this.advance = advance;
        this.texY = texY;
        this.cropLeft = cropLeft;
        // Crop arguments arrive left, top, right, bottom, but each is assigned by name, so field
        // order does not matter.
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
    }
}
