/*
 * Builds the game once where needed, then puts a recording proxy around GlStandIn as the surface's
 * GL so that only glTranslatef and glDrawArrays calls are logged. Each test draws through
 * Font.fontsBySize[0].drawLines at x 100 and compares the log.
 */
package platforms.media;

import static org.junit.Assert.assertEquals;

import app.MessageDispatcher;
import app.core.ScreenState;
import app.core.pool.AnimationPoolItem;
import app.level.GameScreen;

import host.GlStandIn;
import host.ServicesStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

/**
 * Text drawn in the running game with its font 0 (8 pixels a glyph, line height 12), seen as the
 * GL calls of its quad batches: where each line goes and how many glyph vertices it draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FontTest {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        if (GameScreen.instance == null) {
            MessageDispatcher.service = new ServicesStandIn();
            Robolectric.buildActivity(SolonGame.class).setup();
        }
        GL11 standIn = GlStandIn.create();
        GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("glTranslatef") || method.getName().equals("glDrawArrays")) {
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    return method.invoke(standIn, args);
                });
        // Handing the proxy to the surface callbacks makes later drawing use it. The 800 by 480
        // size gives the bottom edge that the skip test relies on.
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
    }

    private void drawLines(String text, int y, int maxWidth, int mode) {
        Font.fontsBySize[0].drawLines(ScreenState.screenInfo, new AnimationPoolItem().append(text), 100, y, maxWidth,
                0, mode, false, false);
    }

    /** A box 96 pixels wide wraps at 48: "ab cd" (40) and "ef", one line height apart. */
    @Test
    public void drawsEachWrappedLineBelowTheOther() {
        drawLines("ab cd ef", 50, 96, 0);
        // Mode 4 is GL_TRIANGLES with 6 vertices a glyph. "ab cd" draws 4 glyphs, or 24 vertices,
        // because the space draws none though it counts in the width of 40. "ef" draws 2 glyphs,
        // or 12 vertices, and its line is translated 12 lower.
        assertEquals(Arrays.asList("glTranslatef[100.0, 50.0, 0.0]", "glDrawArrays[4, 0, 24]",
                "glTranslatef[100.0, 62.0, 0.0]", "glDrawArrays[4, 0, 12]"), calls);
    }

    /** The second line starts below the screen (482 > 480) and is not drawn. */
    @Test
    public void skipsALineBelowTheScreen() {
        drawLines("ab cd ef", 470, 96, 0);
        assertEquals(Arrays.asList("glTranslatef[100.0, 470.0, 0.0]", "glDrawArrays[4, 0, 24]"), calls);
    }

    /** A character without a glyph gets no quad and no width: "a\u00e9b" draws two quads. */
    @Test
    public void drawsNoQuadForACharacterWithoutAGlyph() {
        drawLines("a\u00e9b", 50, 96, 0);
        assertEquals(Arrays.asList("glTranslatef[100.0, 50.0, 0.0]", "glDrawArrays[4, 0, 12]"), calls);
        assertEquals(16, Font.fontsBySize[0].measureWidth(new AnimationPoolItem().append("a\u00e9b")));
    }

    /** An alignment mode other than 0, 1 or 2 is refused, but empty text returns before the check. */
    @Test
    public void refusesAnUnknownModeUnlessTheTextIsEmpty() {
        drawLines("", 50, 96, 3);
        assertEquals(0, calls.size());
        try {
            drawLines("ab", 50, 96, 3);
            // Reached only if drawLines returns normally; an AssertionError is not caught by the
            // IllegalArgumentException handler, so it fails the test.
            throw new AssertionError("mode 3 drawn");
        } catch (IllegalArgumentException expected) {
            // No GL call was logged, so the mode is checked before any line is drawn.
            assertEquals(0, calls.size());
        }
    }
}
