/*
 * Keeps the game's current clip rectangle in design pixels and turns it into a GL scissor box in
 * real pixels, using the surface-to-design ratio fixed at construction. setClip replaces the clip
 * outright while clipRect only narrows it from the stored clipX to clipHeight, which is why Screen
 * resets the clip to the whole design each frame. setColor clears only that clipped area, because
 * glClear honours the scissor test.
 */
package platforms.Android;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The drawing context handed to the game's paint code: clip and colour on the GL surface. Its
 * coordinates are the game's design pixels; the projection set by {@link Screen} maps them onto
 * the whole surface.
 */
public class Canvas2 {

    /**
     * Added by ScreenState.setViewport to the viewport origin. 0, because the design size fills
     * the whole surface.
     */
    public int offsetX, offsetY;

    private final float scaleX, scaleY;
    private final int surfaceHeight;
    private int clipX, clipY, clipWidth, clipHeight;

    /**
     * @param surfaceWidth  surface width in real pixels
     * @param surfaceHeight surface height in real pixels
     * @param width         design width the surface shows
     * @param height        design height the surface shows
     */
    public Canvas2(int surfaceWidth, int surfaceHeight, int width, int height) {
        // Real pixels per design pixel; a 1600x960 surface showing 800x480 gives 2 on both axes.
        this.scaleX = surfaceWidth / (float) width;
        this.scaleY = surfaceHeight / (float) height;
        this.surfaceHeight = surfaceHeight;
    }

    /** Replaces the clip; GL scissors in real pixels, counted from the bottom. */
    public void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
        GL11 gl = GLState.gl;
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        // GL counts y from the bottom, so the top edge is flipped: with scale 2 on a 960-high
        // surface, setClip(10, 20, 100, 50) becomes glScissor(20, 820, 200, 100).
        gl.glScissor((int) (x * scaleX), surfaceHeight - (int) ((y + height) * scaleY),
                (int) (width * scaleX), (int) (height * scaleY));
    }

    /** Narrows the clip to its intersection with the given rectangle. */
    public void clipRect(int x, int y, int width, int height) {
        // With the clip at 0,0,800,480, clipRect(700, 400, 200, 200) leaves 700,400,100,80;
        // rectangles that miss each other give zero width or height, so nothing is drawn.
        int left = Math.max(clipX, x);
        int top = Math.max(clipY, y);
        int right = Math.min(clipX + clipWidth, x + width);
        int bottom = Math.min(clipY + clipHeight, y + height);
        setClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }

    /** Fills the clip with the colour (0xRRGGBB): the sky everything else is painted over. */
    public void setColor(int rgb) {
        GL11 gl = GLState.gl;
        // 0xFF8000 gives red 1, green 128/255 and blue 0; alpha is always opaque.
        gl.glClearColor((rgb >> 16 & 0xff) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb & 0xff) / 255f, 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
