/*
 * Round-trips a byte array through PlatformService's named record storage: at first absent, then
 * written and read back unchanged, then deleted.
 */
package platforms.Android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformServiceTest {

    @Test
    public void recordIsReadBackUntilDeleted() throws Exception {
        // PlatformService reads and writes through its static context, so the context is set here
        // without starting the game.
        PlatformService.context = RuntimeEnvironment.getApplication();
        // Zero and negative bytes check that every byte value comes back exactly.
        byte[] save = { 0, 0, 0, 1, 42, -7 };
        assertNull(PlatformService.readRecord("PersistentVariablesRecord"));

        PlatformService.writeRecord("PersistentVariablesRecord", save);
        assertArrayEquals(save, PlatformService.readRecord("PersistentVariablesRecord"));

        PlatformService.deleteRecord("PersistentVariablesRecord");
        assertNull(PlatformService.readRecord("PersistentVariablesRecord"));
    }
}
