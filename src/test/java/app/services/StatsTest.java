/*
 * Counts thrown-out enemies across two screens. progress[74] is preset, each
 * ScheduleUpdater.advanceCounter call adds one enemy, and progress[51] is set at the tenth. After
 * the main menu is shown, the variables FilePref file holds both values.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.GameProgress;
import app.level.GameScreen;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;

import host.Player;

import norrolio.common.util.FilePref;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lifetime total (enemies thrown out, progress[74]) counts on across screens and is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StatsTest {

    private static void show(int screen) {
        GameScreen.instance.showScreen(screen, false, false);
        // Three frames, each idling the main looper 33 ms before drawing, as Player.frames does
        // but with a null GL.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(null);
        }
    }

    @Test
    public void theTenthEnemyOverTwoScreensReachesTheFirstTier() {
        Player.start();
        // Eight enemies in 2880 units, so two more advances reach the tenth.
        GameProgress.progress[74] = 8 * 2880;
        ScheduleUpdater.advanceCounter(SpriteManager.groups[659].values[0]);
        show(6);
        assertEquals(9 * 2880, GameProgress.progress[74]);
        // At nine the tier slot is still unset. The tenth advance sets it to 2880.
        assertEquals(0, GameProgress.progress[51]);
        ScheduleUpdater.advanceCounter(SpriteManager.groups[578].values[0]);
        assertEquals(10 * 2880, GameProgress.progress[74]);
        assertEquals(2880, GameProgress.progress[51]);
        show(4);
        // 28800 is ten enemies in 2880 units. Both keys are read back from the file after screen 4
        // has been shown.
        assertEquals(28800, new FilePref(SolonGame.instance, "variables").getInt("g_total_thrown_out_enemies@1", 0));
        assertEquals(2880, new FilePref(SolonGame.instance, "variables").getInt("achievement_7@1", 0));
    }
}
