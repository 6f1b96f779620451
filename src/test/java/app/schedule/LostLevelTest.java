/*
 * Plays level 1-1 through Player on the real data to test losing. The game starts once per class,
 * and each test resets the level counter and shows screen 10, the level. counters[44] holds lives
 * in units of 2880, hitCountTable holds the player's hit count, and results counts the live ids in
 * group 13.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameProgress;
import app.core.Geometry;
import app.core.pool.Effect;
import app.level.GameScreen;

import host.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A level lost by play: lives, the fall and the results screen (7) with Menu, Retry and Next. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LostLevelTest {

    /**
     * Static, so Player.start runs only once across the class's tests.
     */
    private static boolean started;

    @Before
    public void start() {
        if (!started) Player.start();
        started = true;
        // counters[12] picks the level: 0 is 1-1, and 2880 is 1-2.
        GameProgress.counters[12] = 0;          // level 1-1
        GameScreen.instance.showScreen(10, false, false);
        Player.frames(2);
    }

    private static int player() {
        // The first id in group 118 is taken as the player's sprite.
        return SpriteManager.groups[118].values[0];
    }

    private static int results() {
        int count = 0;
        for (int i = 0; i < SpriteManager.groups[13].size; i++)
            count += SpriteManager.groups[13].values[i] == -1 ? 0 : 1;
        return count;
    }

    /** The last life lost: the fall drops below the view, screen 7 follows, Retry plays the level again. */
    @Test
    public void lastLifeLostShowsResultsAndRetryPlaysTheLevelAgain() {
        // A level starts with five lives.
        assertEquals(5 * 2880, GameProgress.counters[44]);
        GameProgress.counters[44] = 2880;
        // With one life left, a single tap onto the enemy takes it at once.
        Player.tap(532, 332);                   // onto the enemy
        assertEquals(0, GameProgress.counters[44]);
        SpriteManager sm = GameScreen.instance.spriteManager;
        int fall = SpriteManager.groups[537].values[0];
        int top = Geometry.getY(sm, fall);
        Player.frames(25);
        // After 25 frames the falling sprite's y has grown past where it started.
        assertTrue(Geometry.getY(sm, fall) > top);
        // Up to 150 frames are allowed for the results screen, 7, to appear.
        for (int frame = 0; frame < 150 && GameScreen.instance.timeIndex != 7; frame++)
            Player.frames(1);
        assertEquals(7, GameScreen.instance.timeIndex);
        Player.tap(692, 198);                   // Retry
        Player.frames(1);
        assertEquals(10, GameScreen.instance.timeIndex);
        // Retry shows the level again with five lives.
        assertEquals(5 * 2880, GameProgress.counters[44]);
    }

    /**
     * A hit while the last hit's count lasts takes no life, whichever side it comes from (the two
     * hits read one count); once timer 24 has drained the count, the next one does.
     */
    @Test
    public void hitInsideTheLastHitsCountTakesNoLife() {
        // The first hit takes a life and sets the player's hit count to 5760.
        ScheduleUpdater.updateState(player(), 2880L, 1440L, 2880L);
        assertEquals(4 * 2880, GameProgress.counters[44]);
        assertEquals(5760, ((Effect) GameProgress.hitCountTable.get(player())).value);
        // A hit from the other entry point, inside the count, takes no life.
        ScheduleUpdater.startSequence(player(), 2880L, 1440L, 2880L);
        assertEquals(4 * 2880, GameProgress.counters[44]);
        Player.frames(80);                      // the count, 8640 now, drains by 2880 every 700 ms
        assertEquals(0, ((Effect) GameProgress.hitCountTable.get(player())).value);
        ScheduleUpdater.startSequence(player(), 2880L, 1440L, 2880L);
        // Once the count has drained, the next hit takes a life: four becomes three.
        assertEquals(3 * 2880, GameProgress.counters[44]);
    }

    /** After a loss, Next is offered only when the next level (here 1-2, stars progress[5]) is open. */
    @Test
    public void nextAfterALossOnlyWhenTheNextLevelIsOpen() {
        GameProgress.counters[44] = 0;
        // -2880 stars mark level 1-2 as locked.
        GameProgress.progress[5] = -2880;
        GameScreen.instance.showScreen(7, false, false);
        Player.frames(2);
        // While 1-2 is locked, the results screen shows only two buttons, Menu and Retry.
        assertEquals(2, results());
        GameProgress.progress[5] = 0;
        GameScreen.instance.showScreen(7, false, false);
        Player.frames(2);
        // Once 1-2 is open, a third button, Next, appears.
        assertEquals(3, results());
        Player.tap(692, 352);                   // Next
        Player.frames(1);
        // Next moved counters[12] on to 2880, which is level 1-2.
        assertEquals(2880, GameProgress.counters[12]);
    }
}
