/*
 * Starts the launcher once under Robolectric, then checks that the loaded tables agree with each
 * other. Every object a level places must name a type row of six ints whose template's first entry
 * is that type. The string table must have its expected size and labels.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.level.GameScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/** The launcher's start loads the shipped data/*.bin through GameProgress and GameResources. */
@RunWith(RobolectricTestRunner.class)
public class ShippedDataTest {
    @Before
    public void start() {
        // Builds the activity only while no GameScreen exists, so all tests in one JVM share a
        // single start.
        if (GameScreen.instance == null) Robolectric.buildActivity(SolonGame.class).setup();
    }

    /** Every object a screen places has a type row whose template lists the type. */
    @Test
    public void everyPlacedTypeHasItsRowAndTemplate() {
        assertTrue(GameProgress.loaded);
        for (short[] level : GameProgress.levelData) {
            // A level is two header shorts, then five shorts per object with the type first; the
            // bound i + 4 stops before any partial record.
            for (int i = 2; i + 4 < level.length; i += 5) {
                int[] row = GameProgress.mapData[0][level[i]];
                assertEquals(6, row.length);
                short[] template = GameProgress.tileData[row[0]];
                assertEquals(level[i], template[0]);
            }
        }
        // Level 4 holds exactly four objects: 2 + 4 * 5 shorts.
        assertEquals(4 * 5 + 2, GameProgress.levelData[4].length);
        assertNotNull(GameProgress.animData[1][32]);
    }

    @Test
    public void stringsLoadWithTheLabels() {
        assertEquals(370, GameResources.strings.length);
        assertEquals("s336", GameResources.strings[336]);
    }
}
