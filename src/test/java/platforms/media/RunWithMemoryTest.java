/*
 * Sets GameResources' static memory counters and slot arrays directly and hands runWithMemory jobs
 * that throw OutOfMemoryError, then checks the lowered limit, the run counts and which sound slots
 * were freed.
 */
package platforms.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GameResources.runWithMemory's escalation, on the sound slots of the started game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunWithMemoryTest {

    private int runs;

    @Test
    public void escalationLowersTheLimitThenFreesSlotsOldestAndIdleFirst() {
        Player.start();
        // A job failing under the limit lowers it to 3/4 of the use; one that never succeeds runs
        // once more at the end and gives up.
        GameResources.usedMemory = 8000000;
        assertFalse(GameResources.runWithMemory("test", 1000, failing(), false));
        // 8000000 used times 3/4 gives the 6000000 limit; runs is 2, the failing run plus the
        // final retry.
        assertEquals(6000000, GameResources.memoryLimit);
        assertEquals(2, runs);

        // Over the limit the job waits for the slots: idle ones go, oldest first, and the job is
        // tried after each; a playing slot goes only when the job is critical.
        GameResources.usedMemory = 0;
        int older = GameResources.claimSlot(3, 0, false), newer = GameResources.claimSlot(4, 0, false);
        int playing = GameResources.claimSlot(5, 0, false);
        // Back-dating slotTimes by 2 and 1 seconds fixes which slot counts as oldest, whatever the
        // timing of the claims.
        GameResources.slotTimes[older] = System.currentTimeMillis() - 2000;
        GameResources.slotTimes[newer] = System.currentTimeMillis() - 1000;
        // Only this slot has slotLoaded set, and this keeps it from being freed for a job that is
        // not critical.
        GameResources.slotLoaded[playing] = true;
        GameResources.usedMemory = GameResources.memoryLimit;
        // The job succeeds once the older slot is freed, so the newer slot must survive: freeing
        // stops at the first success.
        assertTrue(GameResources.runWithMemory("test", 1, () -> {
            if (GameResources.slotObjects[older] != null)
                throw new OutOfMemoryError();
        }, false));
        assertNull(GameResources.slotObjects[older]);
        assertNotNull(GameResources.slotObjects[newer]);

        assertFalse(GameResources.runWithMemory("test", 1, failing(), false));
        assertNull(GameResources.slotObjects[newer]);
        assertNotNull(GameResources.slotObjects[playing]);
        assertFalse(GameResources.runWithMemory("test", 1, failing(), true));
        assertNull(GameResources.slotObjects[playing]);
    }

    private Runnable failing() {
        // Each call resets the counter, so runs counts only the latest job's attempts.
        runs = 0;
        return () -> {
            runs++;
            throw new OutOfMemoryError();
        };
    }
}
