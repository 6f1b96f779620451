/*
 * Global screen state held in static fields. initScale derives pixel scale factors from Settings'
 * screen size. SpriteObject draws from a serial counter here, and a six-entry viewport is filled
 * from unit or pixel coordinates with the Canvas2 offset applied. Unit conversions use 2880 units
 * per tile and need initScale to have run first, since the factors start at zero.
 */
package app.core;

import app.level.GameScreen;
import app.level.Settings;
import platforms.Android.Canvas2;

public final class ScreenState {

    public static int pixelsPerUnitX = 0;
    public static int pixelsPerUnitY = 0;
    public static long ratioX = 0L;
    public static long ratioY = 0L;
    public static int serialCounter = 0;
    public static boolean ready = true;
    public static int frameIndex = 0;
    public static int tickCount = 0;
    public static Canvas2 screenInfo = null;
    public static final int[] viewport = new int[6];
    public static boolean paused = false;
    public static int scrollX = 0;
    public static int scrollY = 0;
    public static int rowCount = 0;
    public static String buildId = "00000000-0000-0000-0000-000000000000";

    public static final int scaleX(int x) {

        return pixelsPerUnitX * x;
    }

    // Units are fixed point with 2880 per tile; tile rounds up to the next whole tile.
    public static final int scaleXCeil(int x, boolean tile) {

        // 8294400 is 2880*2880. With the flag set, 2879 is added first, so any partial tile counts
        // as a whole one.
        return (int) ((tile ? x + 2879 : x) * ratioX / 8294400L);
    }

    public static final int scaleY(int y) {

        return pixelsPerUnitY * y;
    }

    public static final int scaleYCeil(int y, boolean tile) {

        return (int) ((tile ? y + 2879 : y) * ratioY / 8294400L);
    }

    /**
     * Converts pixels to density-independent units on the 160 dpi baseline, rounding up: 100
     * pixels at 320 dpi give (16000+319)/320 = 50.
     */
    public static int tilesForPixels(int pixels) {

        return (pixels * 160 + Settings.densityDpi - 1) / Settings.densityDpi;
    }

    public static final int tileIndex(long l) {

        // Rounds half away from zero: 4319 gives 1, 4320 gives 2, -4320 gives -2, and 0 gives 0.
        return (int) ((l > 0 ? l + 1440L : l - 1440L) / 2880L);
    }

    /**
     * For a width of 800, pixelsPerUnitX is 1440 and ratioX is 5760.
     */
    public static final void initScale() {
        pixelsPerUnitX = 1152000 / Settings.screenWidth;
        pixelsPerUnitY = 691200 / Settings.screenHeight;
        ratioX = Settings.screenWidth * 8294400L / 1152000L;
        ratioY = Settings.screenHeight * 8294400L / 691200L;
    }

    /**
     * With no screenInfo, only the origin is zeroed and the previous width and height remain.
     * Otherwise the screen offset is added to the given origin.
     */
    public static final void setViewport(int x, int y, int width, int height) {
        if (screenInfo == null) {
            viewport[0] = 0;
            viewport[1] = 0;
        } else {
            viewport[0] = x;
            viewport[1] = y;
            viewport[2] = width;
            viewport[3] = height;
            viewport[0] += screenInfo.offsetX;
            viewport[1] += screenInfo.offsetY;
        }
    }

    /**
     * Entries 4 and 5 are written even when screenInfo is null.
     */
    public static final void setViewportBounds(int x, int y, int width, int height, int xb, int yb) {
        setViewport(x, y, width, height);
        viewport[4] = xb;
        viewport[5] = yb;
    }

    public static final boolean equalsNullSafe(Object o1, Object o2) {

        // True when both are null; false when exactly one is null.
        return (o1 == null) == (o2 == null) && (o1 == null || o1.equals(o2));
    }

    /**
     * The reverse of setViewport: pixels are converted to units, e.g. x=100 with pixelScaleX 40
     * gives 7200, and then the offset is subtracted. Width and height are not stored.
     */
    public static final void setScreenViewport(int x, int y, int width, int height) {
        if (screenInfo == null) {
            viewport[0] = 0;
            viewport[1] = 0;
        } else {
            viewport[0] = x;
            viewport[1] = y;
            viewport[0] = viewport[0] * 2880 / GameScreen.pixelScaleX;
            viewport[1] = viewport[1] * 2880 / GameScreen.pixelScaleY;
            viewport[0] -= screenInfo.offsetX;
            viewport[1] -= screenInfo.offsetY;
        }
    }

}
