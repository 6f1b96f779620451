/*
 * With no data file readable, loadLevelData throws a plain RuntimeException rather than a
 * subclass, and the loaded flag stays false.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Plain JUnit: no launcher runs, so SolonGame.readAsset can read no data file. */
public class GameProgressTest {
    @Test
    public void unreadableDataFailsTheLoad() {
        // Cleared first so the check does not depend on what earlier code in the same JVM left
        // set.
        GameProgress.loaded = false;
        try {
            GameProgress.loadLevelData();
            fail();
        } catch (RuntimeException e) {
            assertEquals(RuntimeException.class, e.getClass());
            assertFalse(GameProgress.loaded);
        }
    }
}
