/*
 * Drives the real game loop under Robolectric until screen 4 is shown, then sets a text on the
 * play button's sprite body. Drawing goes to a GlStandIn object wrapped in a proxy that forwards
 * every call and records only glTranslatef and glDrawArrays. The check finds, among the next
 * frame's recorded calls, one translate and draw pair per wrapped line, giving each line's
 * placement and vertex count.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.MessageDispatcher;
import app.level.GameScreen;
import app.schedule.SpriteManager;

import host.GlStandIn;
import host.ServicesStandIn;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platforms.Android.Screen;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * A text a script sets on a sprite's body is painted with the sprite in the running game: on the
 * main menu, the play button (156,108 logical, 88 wide) draws its text with font 0 at its place,
 * wrapped to its width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SpriteTextTest {

    /** 176 pixels wrap at 88 logical: "ab cd ef gh" (8 glyphs) and, a line height lower, "ij kl". */
    @Test
    public void paintsTheBodysTextWrappedToTheSpritesWidth() {
        // Set before the activity is built, so the started game uses ServicesStandIn.
        MessageDispatcher.service = new ServicesStandIn();
        Robolectric.buildActivity(SolonGame.class).setup();
        List<String> calls = new ArrayList<>();
        GL11 standIn = GlStandIn.create();
        GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("glTranslatef") || method.getName().equals("glDrawArrays")) {
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    return method.invoke(standIn, args);
                });
        // The surface is created and given its 800x480 size before any frame is drawn, in the
        // order a device reports them.
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
        // Each pass moves the main looper on by 33 ms and draws one frame; 400 frames bounds the
        // wait for screen 4.
        for (int frame = 0; frame < 400 && GameScreen.instance.timeIndex != 4; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(gl);
        }
        // The first value of group 659 is used as the play button's sprite id.
        int play = SpriteManager.groups[659].values[0];
        GameScreen.instance.spriteManager.getSpriteBody(play).setText(0,
                GameResources.getAnimationPool().translate("ab cd ef gh ij kl"), false);
        // Only the calls of the frame after setText are kept.
        calls.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        Screen.flusher.onDrawFrame(gl);
        // 312 = 2 * 156 and 216 = 2 * 108, so drawing is at twice the logical scale, and the
        // second line sits 12 pixels lower. Mode 4 is GL_TRIANGLES: 48 and 24 vertices are 8 and 4
        // glyphs at six vertices each.
        List<String> lines = Arrays.asList("glTranslatef[312.0, 216.0, 0.0]", "glDrawArrays[4, 0, 48]",
                "glTranslatef[312.0, 228.0, 0.0]", "glDrawArrays[4, 0, 24]");
        assertTrue(calls.toString(), Collections.indexOfSubList(calls, lines) >= 0);
        // The screen must not have changed while the text was drawn.
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
