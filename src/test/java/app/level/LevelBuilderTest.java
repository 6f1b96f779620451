/*
 * Tests LevelBuilder on the loading-screen type 652. create places a sprite whose data is the
 * template named by the type row and whose width comes from that row. runEvents then runs its
 * create handler, which queues timer 88 owned by the sprite.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.core.GameProgress;
import app.core.SpriteObject;
import app.data.Record;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import platforms.Android.SolonGame;

@RunWith(RobolectricTestRunner.class)
public class LevelBuilderTest {
    @Before
    public void start() {
        if (GameScreen.instance == null) Robolectric.buildActivity(SolonGame.class).setup();
    }

    /** The loading screen type 652: its template and size, and its create handler queues timer 88. */
    @Test
    public void createUsesTheTypeRowAndRunEventsRunsItsHandler() {
        int[] row = GameProgress.mapData[0][652];
        // 5760 is the y that is read back below; the other arguments are passed as they stand.
        int slot = LevelBuilder.create(652, 2880, 5760, Integer.MAX_VALUE, false, true);
        SpriteObject sprite = GameScreen.instance.spriteManager.getSprite(slot);
        assertSame(GameProgress.tileData[row[0]], sprite.data);
        // The width is row[2] in units of 2880, the same scale as positions.
        assertEquals(row[2] * 2880, sprite.renderer.getWidth());
        assertEquals(5760, sprite.renderer.getY());

        // Emptying the queue first makes the handler's timer the last element.
        GameScreen.instance.pendingEvents.removeAllElements();
        LevelBuilder.runEvents(slot);
        Record timer = (Record) GameScreen.instance.pendingEvents.lastElement();
        assertEquals(88, timer.index);
        assertSame(sprite, timer.owner);
        assertEquals(300, timer.timestamp);
    }
}
