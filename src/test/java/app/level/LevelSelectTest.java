/*
 * Drives the level select grid through taps on the real data. The helper stored finds the grid
 * cell for a world and level through each cell's row and column effects. It returns that cell's
 * value from one of the three bonus maps, which hold score, time and stars. The game starts once
 * for the class, and each test shows its own screen.
 */
package app.level;

import static org.junit.Assert.assertEquals;

import app.core.GameProgress;
import app.core.IntMap;
import app.core.IntList2;
import app.core.pool.Effect;
import app.schedule.SpriteManager;

import host.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platforms.Android.SolonGame;

/** The level select, driven by taps as a player makes them (design pixels, 800x480). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelSelectTest {

    /**
     * Static, so the one started game is kept across all tests of this class.
     */
    private static ActivityController<SolonGame> game;

    @Before
    public void start() {
        if (game == null) game = Player.start();
    }

    /**
     * Walks group 572's cell ids, skipping -1 holes. World and level are compared in units of
     * 2880, so world 2 matches 5760. It throws when no cell matches, so a missing cell fails the
     * test rather than reading a wrong value.
     */
    private static long stored(IntMap map, int world, int level) {
        IntList2 cells = SpriteManager.groups[572];
        for (int i = 0; i < cells.size; i++) {
            int cell = cells.values[i];
            if (cell >= 0 && ((Effect) GameProgress.row.get(cell)).value == 2880L * world
                    && ((Effect) GameProgress.column.get(cell)).value == 2880L * level)
                return ((Effect) map.get(cell)).value;
        }
        throw new AssertionError("no cell " + world + "-" + level);
    }

    /** The menu's levels button shows the grid, whose cells hold the stored triple; a tap on an open cell opens its level. */
    @Test
    public void openCellOpensItsLevelWithItsStoredTriple() {
        GameScreen.instance.showScreen(4, false, true);
        Player.frames(2);
        // progress[12] to [14] are the score, time and stars of level 2-2, which the grid copies
        // into the bonus maps.
        GameProgress.progress[12] = 28800;      // lev_2_2: score, time, stars
        GameProgress.progress[13] = 172800;
        GameProgress.progress[14] = 5760;
        // With the help flag set, opening a level is not diverted to help.
        GameProgress.progress[87] = 2880;       // help already shown
        Player.tap(400, 324);
        Player.frames(1);
        // Screen 9 is the level select.
        assertEquals(9, GameScreen.instance.timeIndex);
        assertEquals(28800, stored(GameProgress.rangeBonus, 2, 2));
        assertEquals(172800, stored(GameProgress.stateBonus, 2, 2));
        assertEquals(5760, stored(GameProgress.powerBonus, 2, 2));
        Player.tap(224, 344);                   // world 1, level 1
        Player.frames(1);
        // Screen 10 is the level being played.
        assertEquals(10, GameScreen.instance.timeIndex);
    }

    /** A locked cell (stars -2880) opens nothing. */
    @Test
    public void lockedCellOpensNothing() {
        GameScreen.instance.showScreen(9, false, false);
        Player.frames(2);
        // The stars of 1-2 read -2880, which marks the cell locked, so the tap on it leaves screen
        // 9 shown.
        assertEquals(-2880, stored(GameProgress.powerBonus, 1, 2));
        Player.tap(400, 344);                   // world 1, level 2
        Player.frames(1);
        assertEquals(9, GameScreen.instance.timeIndex);
    }
}
