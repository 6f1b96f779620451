/*
 * Tests GameScreen's frame order on the real data. Timers queued during a frame fire on the next
 * update, and a screen switch they request is applied after the frame, using the last request
 * made.
 */
package app.level;

import static org.junit.Assert.assertEquals;

import app.core.GameFacade;
import app.core.SpriteObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import platforms.Android.SolonGame;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GameScreen screen;

    @Before
    public void start() {
        // One activity is shared across tests; showing screen 0 and running one 33 ms update gives
        // each test a settled start.
        if (GameScreen.instance == null) Robolectric.buildActivity(SolonGame.class).setup();
        screen = GameScreen.instance;
        screen.showScreen(0, false, false);
        screen.update(33);
    }

    /**
     * Timers queued in a frame reach the dispatcher after it ran, so they fire the next frame. Timer
     * 87 asks for screen 2 and timer 86, firing after it, for the screen after the current one: both
     * handlers still see screen 0, and the switch, made after the frame, goes to the last request.
     */
    @Test
    public void queuedTimersFireNextFrameAndTheirScreenSwitchWaitsForTheFrameEnd() {
        SpriteObject owner = new SpriteObject();
        GameFacade.queueEvent(87, 0, owner, 0, false);
        GameFacade.queueEvent(86, 0, owner, 0, false);
        // First update: the queued timers reach the dispatcher after it has run, so nothing fires
        // and the screen stays 0.
        screen.update(33);
        assertEquals(0, screen.timeIndex);
        // Second update: both timers fire while the screen is still 0. Timer 86's request came
        // last, so the switch goes to screen 1, the one after 0, not to screen 2.
        screen.update(33);
        assertEquals(1, screen.timeIndex);
        assertEquals(0, screen.lastScreen);
    }
}
