/*
 * Plays the main menu through Player taps and frames on the real data. It checks which screen each
 * Play leads to as the help and game-complete flags in progress and the level counter change.
 */
package app.level;

import static org.junit.Assert.assertEquals;

import app.core.GameProgress;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's Play button, tapped as a player taps it (design pixels, 800x480). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpAndCompleteTest {

    /**
     * Help shows on the first Play only (progress[87]), and after the last level (counters[12]
     * 40320) Play shows the game-complete screen once (progress[82]), then the menu.
     */
    @Test
    public void helpOnFirstPlayAndGameCompleteOnce() {
        // Starts the game once; taps are in 800x480 design pixels.
        Player.start();
        Player.tap(400, 240);                    // Play
        Player.frames(1);
        // Screen 6 is help, and progress[87] now holds 2880 to mark it as shown.
        assertEquals(6, GameScreen.instance.timeIndex);
        assertEquals(2880, GameProgress.progress[87]);
        Player.tap(400, 424);                    // Back
        Player.frames(1);
        Player.tap(400, 240);                    // Play again: past the help, the next level
        Player.frames(1);
        // With the help flag set, Play goes to screen 12 instead.
        assertEquals(12, GameScreen.instance.timeIndex);

        // Back to the menu, screen 4, with two frames to let it settle.
        GameScreen.instance.showScreen(4, false, true);
        Player.frames(2);
        GameProgress.counters[12] = 40320;       // the last level, 5-3
        Player.tap(400, 240);
        Player.frames(1);
        // Screen 8 is game complete, and progress[82] now marks it as shown.
        assertEquals(8, GameScreen.instance.timeIndex);
        assertEquals(2880, GameProgress.progress[82]);
        Player.tap(400, 424);                    // Back from game complete
        Player.frames(1);
        assertEquals(4, GameScreen.instance.timeIndex);
        // Cleared so that a value of 4 afterwards proves Play switched away from screen 4 and
        // landed on the menu again, since the game-complete flag is already set.
        GameScreen.instance.lastScreen = -1;
        Player.tap(400, 240);
        Player.frames(1);
        assertEquals(4, GameScreen.instance.lastScreen);
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
