/*
 * Checks that GameProgress.progress survives a restart of the activity. The first part changes one
 * value by play, compares the whole array after the restart, and decodes the record with parseSave
 * to see every key stored. The second part writes distinct values directly and restarts again.
 */
package platforms.Android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.core.GameProgress;

import host.Player;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveLoadTest {

    /**
     * Progress changed by play (the music switch) is saved in PersistentVariablesRecord, each value
     * under its saveKeys name, and a restart loads it back; then every one of the 100 values comes
     * back at its own index, not only those that differ from the defaults.
     */
    @Test
    public void progressIsSavedAndLoadedAfterRestart() throws Exception {
        ActivityController<SolonGame> game = Player.start();
        Player.tap(722, 440);
        int[] played = GameProgress.progress.clone();
        game = Player.restart(game);
        assertArrayEquals(played, GameProgress.progress);
        Hashtable saved = GameProgress.parseSave(PlatformService.readRecord("PersistentVariablesRecord"));
        assertEquals(100, saved.size());
        // Each stored key is the saveKeys name with "@1" appended, and the assertion message names
        // the key that fails.
        for (int i = 0; i < 100; i++)
            assertEquals(GameProgress.saveKeys[i], played[i], saved.get(GameProgress.saveKeys[i] + "@1"));
        assertEquals(0, played[84]);

        // The values 1000 + i differ at every index, so a value loaded at the wrong index fails
        // the comparison.
        for (int i = 0; i < 100; i++)
            GameProgress.progress[i] = 1000 + i;
        played = GameProgress.progress.clone();
        Player.restart(game);
        assertArrayEquals(played, GameProgress.progress);
    }
}
