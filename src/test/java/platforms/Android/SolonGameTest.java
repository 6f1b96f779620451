/*
 * Starts the game with Player and checks only GameScreen's timeIndex to see that it reached the
 * main menu.
 */
package platforms.Android;

import static org.junit.Assert.assertEquals;

import app.level.GameScreen;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers give the 800 by 480 landscape mdpi screen that the other game tests tap on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SolonGameTest {

    /** Started as the host run starts it, the game passes the loading and splash screens to the main menu. */
    @Test
    public void startReachesMainMenu() {
        Player.start();
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
