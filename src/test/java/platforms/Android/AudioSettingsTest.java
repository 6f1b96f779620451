/*
 * Drives the started game through Player with taps on the 800 by 480 landscape screen, then reads
 * the switch and volume values from GameProgress.progress and the volumes in force from Rates,
 * both before and after a restart.
 */
package platforms.Android;

import static org.junit.Assert.assertEquals;

import app.core.GameProgress;
import app.core.Rates;

import java.util.Arrays;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AudioSettingsTest {

    /** The main menu's switches turn sound and music off; both stay off after a restart. */
    @Test
    public void switchesTurnSoundAndMusicOffForGood() {
        ActivityController<SolonGame> game = Player.start();
        // Coordinates are in the screen set by the Config qualifiers: 78,440 is the sound switch
        // and 722,440 the music switch.
        Player.tap(78, 440);
        Player.tap(722, 440);
        assertEquals("[0, 0, 0, 0, 0, 0]", settings());

        Player.restart(game);
        assertEquals("[0, 0, 0, 0, 0, 0]", settings());
    }

    /** sfx_on, music_on, sfx_vol, mus_vol, and the effects and music volumes in force. */
    private static String settings() {
        int[] p = GameProgress.progress;
        return Arrays.toString(new int[] {p[83], p[84], p[89], p[90], Rates.getEffectsVolume(), Rates.getMusicVolume()});
    }
}
