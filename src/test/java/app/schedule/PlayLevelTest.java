/*
 * Plays the first level through Player and checks, after one press, the player's position beside
 * the enemy, the lives left, the player's state and the stars slot. It then moves the camera and
 * taps the back button to return to the main menu.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.pool.Effect;
import app.level.GameScreen;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {

    /**
     * The first level, opened as the select's cell 1-1 opens it: a press moves the player (group
     * 116) onto the enemy (313); the contact's hit runs loseLife, which takes one of the level's
     * five lives (counters[44]), puts the player in the hit's state 23040 and leaves lev_5_3_stars
     * (progress[44]) as it was. The camera follows a focus sprite, and the level's back button,
     * touched where the moved view shows it, shows the main menu.
     */
    @Test
    public void touchMovesPlayerIntoEnemyCameraFollowsBackToMenu() {
        Player.start();
        // Screen 10 is opened straight from the main menu that Player.start reaches. Two frames
        // run before timeIndex is read.
        GameScreen.instance.showScreen(10, false, false);
        Player.frames(2);
        assertEquals(10, GameScreen.instance.timeIndex);
        SpriteManager sm = GameScreen.instance.spriteManager;
        // The first member of each group is the sprite id that the Geometry and GameProgress
        // lookups below are keyed by.
        int player = SpriteManager.groups[118].values[0];
        int enemy = SpriteManager.groups[313].values[0];

        Player.tap(532, 332);
        // centred on the enemy by the press (then knocked on by the hit)
        assertTrue(Geometry.getX(sm, player) >= Geometry.getX(sm, enemy));
        // Values here are in units of 2880, so 4 * 2880 is four lives left after one hit.
        assertEquals(4 * 2880, GameProgress.counters[44]);
        assertEquals(23040, ((Effect) GameProgress.effectSlots.get(player)).value);
        assertEquals(-2880, GameProgress.progress[44]);

        // The camera follows a focus sprite as loseLife's last life sets it (drawWithClip): a band
        // 100 px from the view's left, as wide as the enemy, so the view moves on to
        // 250 + 32 - 100 - 32 = 150 px; the touch then maps by the view.
        GameFacade.drawWithClip(sm, sm.getSprite(enemy), false, 100 * 2880, 0, 32 * 2880, 32 * 2880);
        // One frame lets the view move before viewX is read. viewX is in the same 2880 units, so
        // 150 px is 150 * 2880.
        Player.frames(1);
        assertEquals(150 * 2880, SpriteManager.viewX);
        Player.tap(344, 44);
        // Screen 4 is the main menu, the screen that Player.start plays on to.
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
