/*
 * Checks two pause paths of the running game. GameFacade's in-game pause must write the save
 * record and hide the play button's sprite until resume. The activity's lifecycle pause, driven
 * through ActivityController, must write the record and release the wake lock, and resume must
 * take it again.
 */
package platforms.Android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.GameFacade;
import app.level.GameScreen;
import app.schedule.SpriteManager;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseTest {

    private static final String RECORD = "PersistentVariablesRecord";

    /**
     * The game's pause request is a save point and hides its objects (their timers held back)
     * until it resumes; the launcher's pause saves and lets the screen sleep until it resumes.
     */
    @Test
    public void gameAndLauncherPauseAndResume() throws Exception {
        ActivityController<SolonGame> game = Player.start();
        // The sprite id is read from group 659 before any pause, so both checks look at the same
        // sprite.
        int playButton = SpriteManager.groups[659].values[0];
        // Deleting the record first makes the following assertNotNull prove that this pause wrote
        // it, not an earlier save.
        PlatformService.deleteRecord(RECORD);
        GameFacade.pauseGame();
        Player.frames(1);
        assertNotNull(PlatformService.readRecord(RECORD));
        assertTrue(GameScreen.instance.spriteManager.getSprite(playButton).isHidden());
        GameFacade.resumeGame();
        Player.frames(1);
        assertFalse(GameScreen.instance.spriteManager.getSprite(playButton).isHidden());

        PlatformService.deleteRecord(RECORD);
        game.pause();
        assertNotNull(PlatformService.readRecord(RECORD));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        game.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
