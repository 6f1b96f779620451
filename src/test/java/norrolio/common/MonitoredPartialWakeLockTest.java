/*
 * Checks MonitoredPartialWakeLock on Robolectric's PowerManager. acquire holds the wake lock it
 * wraps and release lets it go. With logging switched on, the lock's tag is then found in the
 * MonitoredPartialWakeLock FilePref file.
 */
package norrolio.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.PowerManager;
import norrolio.common.util.FilePref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MonitoredPartialWakeLockTest {
    @Test
    public void acquireHoldsReleaseLetsGoAndTheHeldTimeIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        MonitoredPartialWakeLock lock = new MonitoredPartialWakeLock(context, "level-load");
        // The shadow's latest wake lock is read right after construction, as the one this lock
        // wraps.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        MonitoredPartialWakeLock.loggingEnabled = true;
        try {
            lock.acquire();
            assertTrue(wakeLock.isHeld());
            lock.release();
            assertFalse(wakeLock.isHeld());
        } finally {
            // Logging is a static switch, so it is turned off again even when an assertion fails.
            MonitoredPartialWakeLock.loggingEnabled = false;
        }
        assertTrue(new FilePref(context, "MonitoredPartialWakeLock").contains("level-load"));
    }
}
