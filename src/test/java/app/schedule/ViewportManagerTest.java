/*
 * Tests ViewportManager in a launched game that all the tests share. Before every test the surface
 * is recreated at 800 by 480. One test changes Settings.referenceDim and restarts the viewport,
 * and the other sends raw onTouch calls on the main menu.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import app.MessageDispatcher;
import app.level.GameScreen;
import app.level.Settings;

import host.GlStandIn;
import host.Player;
import host.ServicesStandIn;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

/** The running game's touch panels: the touch box layout by density, and touches that hit nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ViewportManagerTest {
    private final GL11 gl = GlStandIn.create();

    @Before
    public void start() {
        // The launcher is built only while GameScreen.instance is unset, so later tests reuse the
        // first game.
        if (GameScreen.instance == null) {
            MessageDispatcher.service = new ServicesStandIn();
            Robolectric.buildActivity(SolonGame.class).setup();
        }
        // The surface callbacks run every time, so each test starts from an 800 by 480 surface
        // whichever test ran first.
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
    }

    /**
     * Layouts of 8, 12, 16, 20, 24, 32 and 40 logical pixels are 16 to 80 screen pixels: at 160
     * dpi the 20 one (40 px, 720/2880 inch) is nearest 690/2880 inch, at 320 dpi the 40 one.
     */
    @Test
    public void picksTheLayoutNearestTheTouchSizeForTheDensity() {
        ViewportManager viewport = ViewportManager.getInstance();
        try {
            Settings.referenceDim = 160;
            viewport.start();
            // Widths are in 2880 units, so 20 * 2880 is the layout of 20 logical pixels.
            assertEquals(20 * 2880, viewport.mapView.getWidth());
            Settings.referenceDim = 320;
            viewport.start();
            assertEquals(40 * 2880, viewport.mapView.getWidth());
        } finally {
            // The density goes back to 160 and the viewport restarts even when an assertion fails,
            // so later tests see the default layout.
            Settings.referenceDim = 160;
            viewport.start();
        }
    }

    /** On the main menu a tap beside every button, and one from a ninth pointer, leave the menu. */
    @Test
    public void touchesThatHitNoButtonLeaveTheMenu() {
        // Plays at most 400 frames, stopping as soon as the main menu (screen 4) shows.
        for (int frame = 0; frame < 400 && GameScreen.instance.timeIndex != 4; frame++) {
            Player.frames(1);
        }
        // Each touch is a pair of onTouch calls that differ only in their third argument, with
        // frames between them. The fourth argument 8 is the ninth pointer.
        ViewportManager.getInstance().onTouch(700, 40, 1, 0);
        Player.frames(2);
        ViewportManager.getInstance().onTouch(700, 40, 4, 0);
        ViewportManager.getInstance().onTouch(400, 240, 1, 8);
        Player.frames(2);
        ViewportManager.getInstance().onTouch(400, 240, 4, 8);
        // Thirty more frames give any screen change time to happen before the check that the menu
        // is still shown.
        Player.frames(30);
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
