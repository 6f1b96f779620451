package platforms.media;

import android.util.Log;

import app.level.GameScreen;
import app.level.Settings;
import app.core.FixedMath;
import app.core.ScreenState;
import app.core.SoundDef;
import app.core.Span;
import app.core.TextLayout;
import app.core.pool.AnimationPoolItem;

import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL11;

import platforms.Android.Canvas2;
import platforms.Android.GLState;
import platforms.Android.tools.ObjectCache;
import platforms.Android.tools.QuadBatch;
import platforms.Android.tools.Texture;

/**
 * Bitmap font renderer.
 *
 * <p>Static font table indexed by font id (0-32). Each font uses a texture
 * atlas and a cache of prebuilt text runs keyed by a hash of their
 * characters. Created at startup via {@link #createAll()}; the caches are
 * cleared via {@link #releaseAll()}.
 */
public class Font {
    /**
     * Indexed by font id; null until createAll runs, which releaseAll checks for.
     */
    public static Font[] fontsBySize = null;
    private ObjectCache glyphCache;
    private short textureId;
    private Hashtable glyphs;
    private Hashtable layoutCache = new Hashtable();
    /** Width of the space character, from the layout table. */
    protected int spaceWidth;
    /** Width of the tab character, from the layout table. */
    protected int tabWidth;
    /** Line height in pixels, from the layout table. */
    protected int lineHeight;
    protected short fontId;

    /**
     * Default constructor — delegates to the constructor with font id 0.
     */
    private Font() {
        this((short) 0);
    }

    /**
     * Creates the font with the given id. Loads layout metrics, the glyph
     * table and the run cache.
     *
     * @param size font id (0-32)
     */
    public Font(short size) {
        // Columns 1-3 of the layout row are space, tab and line height; setupFont reads column 0
        // as the texture id.
        int[] layoutData = GameResources.getLayout(size);
        this.spaceWidth = layoutData[1];
        this.tabWidth = layoutData[2];
        this.lineHeight = layoutData[3];
        this.fontId = size;
        // setupFont fetches the same layout row again.
        this.setupFont(size);
    }

    /**
     * Row layout: 0 character code, 1 yOffset, 2 texX, 3 xOffset, 4 advance, 5 texY, 6-9 crop
     * left, top, right, bottom.
     */
    private static Hashtable buildGlyphTable(int[][] glyphData) {
        Hashtable table = new Hashtable();
        for (int i = 0; i < glyphData.length; i++) {
            int[] gd = glyphData[i];
            // Keys are boxed as Character, so lookups must also use Character or they miss.
            char key = (char) gd[0];
            GlyphMetrics metrics = new GlyphMetrics(gd[2], gd[1], gd[3], gd[4], gd[5],
                    (short) gd[6], (short) gd[7], (short) gd[8], (short) gd[9]);
            // A duplicate character code replaces the earlier row's metrics.
            table.put(key, metrics);
        }
        return table;
    }

    /**
     * The cache key is the characters' hash alone; position is applied at draw time, so one batch
     * serves every place the same text is drawn.
     */
    private final void renderRun(Canvas2 canvas, AnimationPoolItem text, int start, int end, int x, int y) {
        // Hash text substring for cache lookup
        int hash = FixedMath.fnvHash(0);
        for (int i = start; i < end; i++) {
            hash = FixedMath.fnvHashStep(hash, text.charAt(i));
        }
        CachedRun cached = (CachedRun) this.glyphCache.get(hash);
        if (cached == null) {
            // Cache miss: build batch and store
            cached = new CachedRun(end - start, this.buildRunBatch(text, start, end));
            Log.d("Font", "text '" + text.toString().substring(start, end) + "' first drawn at " + x + "," + y);
            this.glyphCache.put(hash, cached);
        }

        // Whitespace-only runs are cached with a null batch and draw nothing.
        if (cached.batch != null) {
            GL11 gl11 = GLState.gl;
            // The texture is acquired per draw and released right after; a missing image throws
            // instead of skipping the text.
            Texture tex = GameResources.getImage(this.textureId, "fonts", true);
            if (tex == null) {
                throw new RuntimeException("Invalid font image: " + (int) this.textureId);
            }
            cached.batch.setPosition(x, y);
            // Set on every draw because the batch is built with a null texture.
            cached.batch.texture = tex;
            cached.batch.draw();
            GameResources.releaseImage(this.textureId);
        }
    }

    private void setupFont(short size) {
        int[] layoutData = GameResources.getLayout(size);
        this.textureId = (short) layoutData[0];
        int[][] stateTable = GameResources.getStateTable(size);
        this.glyphs = buildGlyphTable(stateTable);
        // Each font has its own cache and LoadBudget, so the 500-character limit applies per font.
        this.glyphCache = new ObjectCache(new LoadBudget(this));
    }

    private final void drawGlyphs(Canvas2 canvas, AnimationPoolItem text, Span range, int x, int y) {
        int start = range != null ? range.start : 0;
        int end = range != null ? range.end : text.length();
        int dx = x;
        for (int i = start; i < end; i++) {
            // Characters without a glyph entry add spacing only, as in buildRunBatch.
            GlyphMetrics gm = (GlyphMetrics) this.glyphs.get(new Character(text.charAt(i)));
            if (gm == null) {
                dx += this.getCharAdvance(text.charAt(i));
                continue;
            }
            // Each character is cached on its own hash, so repeated letters reuse one batch.
            this.renderRun(canvas, text, i, i + 1, dx + gm.xOffset, y);
            dx += gm.advance;
        }
    }

    /**
     * Quads are placed relative to the run's origin on row 0; renderRun moves the batch to the
     * draw position.
     */
    private final QuadBatch buildRunBatch(AnimationPoolItem text, int start, int end) {
        long count = end - start;
        // Count non-whitespace characters to size the batch
        long visibleCount = 0;
        for (int i = 0; i < count; i++) {
            if (!Character.isWhitespace(text.charAt(start + i))) {
                visibleCount++;
            }
        }
        if (visibleCount == 0) {
            return null;
        }
        // Capacity counts only non-whitespace characters, so a whitespace character with a glyph
        // entry adds quads beyond it.
        QuadBatch result = new QuadBatch((int) visibleCount, null);
        int currentX = 0;
        int row = 0;

        for (int i = 0; i < count; i++) {
            char ch = text.charAt(start + i);
            GlyphMetrics gm = (GlyphMetrics) this.glyphs.get(new Character(ch));
            if (gm != null) {
                int idx = result.addQuad(currentX + gm.xOffset, row, gm.texX, gm.texY);
                result.setCrop(idx, gm.cropLeft, gm.cropTop, gm.cropRight, gm.cropBottom);
                currentX += gm.advance;
            } else {
                // Characters without a glyph add spacing only: space and tab widths, zero for
                // anything else.
                currentX += this.getCharAdvance(ch);
            }
        }
        return result;
    }

    /**
     * Clears the run caches of all created fonts.
     */
    public static void releaseAll() {
        if (fontsBySize != null) {
            for (int size = 0; size < fontsBySize.length; size++) {
                Font font = fontsBySize[size];
                if (font != null) {
                    // Only the caches are cleared; the fonts and the table stay in place.
                    font.glyphCache.clear();
                }
            }
        }
    }

    private final void drawRun(Canvas2 canvas, AnimationPoolItem text, Span range, int x, int y) {
        int start = range != null ? range.start : 0;
        int end = range != null ? range.end : text.length();
        this.renderRun(canvas, text, start, end, x, y);
    }

    /**
     * Creates fonts for all ids.
     */
    public static void createAll() {
        // SoundDef.init runs before any font is built; all 33 entries are then filled, from id 32
        // down to 0.
        SoundDef.init();
        fontsBySize = new Font[33];
        fontsBySize[32] = new Font((short) 32);
        fontsBySize[31] = new Font((short) 31);
        fontsBySize[30] = new Font((short) 30);
        fontsBySize[29] = new Font((short) 29);
        fontsBySize[28] = new Font((short) 28);
        fontsBySize[27] = new Font((short) 27);
        fontsBySize[26] = new Font((short) 26);
        fontsBySize[25] = new Font((short) 25);
        fontsBySize[24] = new Font((short) 24);
        fontsBySize[23] = new Font((short) 23);
        fontsBySize[22] = new Font((short) 22);
        fontsBySize[21] = new Font((short) 21);
        fontsBySize[20] = new Font((short) 20);
        fontsBySize[19] = new Font((short) 19);
        fontsBySize[18] = new Font((short) 18);
        fontsBySize[17] = new Font((short) 17);
        fontsBySize[16] = new Font((short) 16);
        fontsBySize[15] = new Font((short) 15);
        fontsBySize[14] = new Font((short) 14);
        fontsBySize[13] = new Font((short) 13);
        fontsBySize[12] = new Font((short) 12);
        fontsBySize[11] = new Font((short) 11);
        fontsBySize[10] = new Font((short) 10);
        fontsBySize[9] = new Font((short) 9);
        fontsBySize[8] = new Font((short) 8);
        fontsBySize[7] = new Font((short) 7);
        fontsBySize[6] = new Font((short) 6);
        fontsBySize[5] = new Font((short) 5);
        fontsBySize[4] = new Font((short) 4);
        fontsBySize[3] = new Font((short) 3);
        fontsBySize[2] = new Font((short) 2);
        fontsBySize[1] = new Font((short) 1);
        fontsBySize[0] = new Font((short) 0);
    }

    /**
     * Returns the leading between lines for this font.
     *
     * @return always 0
     */
    public int getLeading() {
        // With leading 0, measureHeight reduces to line count times line height.
        return 0;
    }

    /**
     * Returns the pixel width for a character without a glyph.
     *
     * @param ch the character
     * @return space width for {@code ' '}, tab width for {@code '\t'}, 0 otherwise
     */
    protected int getCharAdvance(char ch) {
        int width = 0;
        switch (ch) {
            case ' ':
                width = spaceWidth;
                break;
            case '\t':
                width = tabWidth;
                break;
        }
        return width;
    }

    /**
     * Measures the width of the given text in pixels.
     *
     * @param text the text to measure
     * @return total width in pixels
     */
    public int measureWidth(AnimationPoolItem text) {
        return this.measureRange(text, null);
    }

    /**
     * Measures the widest line of the text after wrapping it to the given bounds.
     *
     * @param text   the text to measure
     * @param x      unused
     * @param bounds the wrapping bounds, converted through {@link ScreenState}
     * @return the maximum line width in pixels after wrapping
     */
    public int measureWrapped(AnimationPoolItem text, int x, int bounds) {
        int maxWidth = 0;
        // Bounds go through scaleX, then tileIndex; drawLines derives its wrap width another way.
        int wrapWidth = ScreenState.tileIndex((long) ScreenState.scaleX(bounds));
        // Uses the same wrap flags as measureHeight, so both measure the same line breaks.
        TextLayout layout = SoundDef.wrap(this.fontId, text, wrapWidth, true, false);
        int numLines = layout.spans.size();
        for (int i = 0; i < numLines; i++) {
            Span span = (Span) layout.spans.elementAt(i);
            int lineWidth = this.measureRange(layout.text, span);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        // The layout is released only after all its spans have been measured.
        SoundDef.release(layout);
        return maxWidth;
    }

    /**
     * Measures the width of a range of text (from span's start to end).
     *
     * @param text the source text
     * @param span the range to measure, or null for the full string
     * @return width in pixels
     */
    public int measureRange(AnimationPoolItem text, Span span) {
        int start = span != null ? span.start : 0;
        int end = span != null ? span.end : text.length();
        int len = end - start;

        int result = 0;
        if (len != 0) {
            // A single character counts only its advance plus xOffset.
            int firstChar = text.charAt(start);
            GlyphMetrics firstGlyph = (GlyphMetrics) this.glyphs.get(new Character((char) firstChar));
            if (firstGlyph != null) {
                result += firstGlyph.advance + firstGlyph.xOffset;
            } else {
                result += this.getCharAdvance((char) firstChar);
            }

            if (len > 1) {
                int lastChar = text.charAt(start + len - 1);
                GlyphMetrics lastGlyph = (GlyphMetrics) this.glyphs.get(new Character((char) lastChar));
                if (lastGlyph != null) {
                    result += lastGlyph.cropRight + lastGlyph.xOffset;
                } else {
                    result += this.getCharAdvance((char) lastChar);
                }
            }

            // Middle characters add only their advance; for two or fewer characters this loop does
            // nothing.
            for (int i = start + 1; i < start + len - 1; i++) {
                int ch = text.charAt(i);
                GlyphMetrics gm = (GlyphMetrics) this.glyphs.get(new Character((char) ch));
                if (gm != null) {
                    result += gm.advance;
                } else {
                    result += this.getCharAdvance((char) ch);
                }
            }
        }
        return result;
    }

    /**
     * Draws text at the given position with the specified alignment.
     *
     * @param canvas    the rendering surface
     * @param text      the text to draw
     * @param x         the x position
     * @param y         the y position
     * @param alignment bitmask of alignment flags
     */
    public void drawAligned(Canvas2 canvas, AnimationPoolItem text, int x, int y, int alignment) {
        if (text.length() == 0) {
            return;
        }
        if ((alignment & 0x4 & (alignment & 0x8) & (alignment & 0x1)) != 0) {
            throw new IllegalArgumentException(GameResources.strings[0x14f]);
        }
        if ((alignment & 0x10 & (alignment & 0x20) & (alignment & 0x2)) != 0) {
            throw new IllegalArgumentException(GameResources.strings[0x14f]);
        }
        // With no vertical flag (0x10, 0x20 or 0x2), 0x10 is assumed, which leaves y unchanged.
        if ((alignment & 0x10 | alignment & 0x20 | alignment & 0x2) == 0) {
            alignment |= 0x10;
        }
        int dx = x;
        int dy = y;
        // 0x8 makes x the right edge and wins over 0x1; centering width 101 shifts left by 50.
        if ((alignment & 0x8) != 0) {
            dx = x - this.measureWidth(text);
        } else if ((alignment & 0x1) != 0) {
            dx = x - this.measureWidth(text) / 2;
        }
        // 0x20 makes y the line's bottom, 0x2 its middle; 0x20 wins when both are set.
        if ((alignment & 0x20) != 0) {
            dy = y - this.getLineHeight();
        } else if ((alignment & 0x2) != 0) {
            dy = y - this.getLineHeight() / 2;
        }
        this.drawText(canvas, text, null, dx, dy);
    }

    /**
     * Draws text as wrapped lines that fit within the given width.
     *
     * <p>Uses {@link SoundDef#wrap} to break the source text into lines and
     * draws each line offset vertically by the line height times the line
     * index.
     *
     * @param canvas    the rendering surface
     * @param text      the source text to wrap and draw
     * @param x         the x position of the text region
     * @param y         the y position of the text region
     * @param maxWidth  the width of the text region
     * @param column    unused
     * @param mode      {@code 0}=left, {@code 1}=center, {@code 2}=right
     * @param isTalking passed on to {@link SoundDef#wrap}
     * @param endTalk   passed on negated to {@link SoundDef#wrap}
     */
    public void drawLines(Canvas2 canvas, AnimationPoolItem text, int x, int y, int maxWidth, int column, int mode, boolean isTalking, boolean endTalk) {
        if (text.length() == 0) {
            return;
        }
        if (mode != 0 && mode != 1 && mode != 2) {
            throw new IllegalArgumentException(GameResources.strings[0x14e]);
        }
        // Multiplies before dividing in integer math; Settings.timeScale must be nonzero.
        int wrapWidth = ScreenState.tileIndex(1152000L) * maxWidth / Settings.timeScale;
        TextLayout layout = SoundDef.wrap(this.fontId, text, wrapWidth, isTalking, !endTalk);
        int numLines = layout.spans.size();
        // Mode 0 keeps x for every line; modes 1 and 2 recompute it per line.
        int drawX = x;

        for (int i = 0; i < numLines; i++) {
            Span span = (Span) layout.spans.elementAt(i);
            int drawY = y + this.getLineHeight() * i;
            int lineWidth = this.measureRange(layout.text, span);
            if (mode == 2) {
                drawX = x + maxWidth - lineWidth;
            } else if (mode == 1) {
                // Example: maxWidth 100 and lineWidth 41 give an offset of 29.
                drawX = x + (maxWidth - lineWidth) / 2;
            }
            this.drawText(canvas, layout.text, span, drawX, drawY);
        }
        SoundDef.release(layout);
    }

    /**
     * Core drawing method. Skips empty or vertically off-screen text; builds
     * a cached batch on first draw and reuses it afterwards.
     *
     * @param canvas the rendering surface
     * @param text   the text to draw
     * @param span   the range to draw, or null for the full string
     * @param x      the x position
     * @param y      the y position
     */
    public void drawText(Canvas2 canvas, AnimationPoolItem text, Span span, int x, int y) {
        long startTime = System.currentTimeMillis();
        int start = span != null ? span.start : 0;
        int end = span != null ? span.end : text.length();
        if (end - start == 0) {
            return;
        }
        // Skips lines entirely above the screen or starting below it; x is not checked.
        if (this.getLineHeight() + y < 0 || y > GameScreen.screenHeight) {
            return;
        }
        // Screen offsets are added after culling, so culling uses the unshifted y.
        int drawX = x + GameScreen.offsetX;
        int drawY = y + GameScreen.offsetY;
        // Per-glyph mode caches each character separately; otherwise the whole range is one cached
        // run.
        if (SoundDef.isPerGlyph(text, span)) {
            this.drawGlyphs(canvas, text, span, drawX, drawY);
        } else {
            this.drawRun(canvas, text, span, drawX, drawY);
        }
    }

    /**
     * Returns the line height in pixels.
     */
    public int getLineHeight() {
        return this.lineHeight;
    }

    /**
     * Measures the height of the text after wrapping it to the given bounds.
     *
     * @param text     the text to measure
     * @param maxLines unused
     * @param bounds   the wrapping bounds, converted through {@link ScreenState}
     * @return the text height in pixels; one line height for empty text
     */
    public int measureHeight(AnimationPoolItem text, int maxLines, int bounds) {
        int numLines = 0;
        if (text.length() == 0) {
            numLines = this.getLineHeight();
        } else {
            int wrapWidth = ScreenState.tileIndex((long) ScreenState.scaleX(bounds));
            TextLayout layout = SoundDef.wrap(this.fontId, text, wrapWidth, true, false);
            numLines = layout.spans.size();
            SoundDef.release(layout);
            // The variable now holds a height: 3 lines with line height 20 and leading 0 give 60.
            numLines = numLines * (this.getLineHeight() + this.getLeading()) - this.getLeading();
        }
        return numLines;
    }

}
