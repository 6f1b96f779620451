/*
 * Wraps an Android PowerManager wake lock and, when the static loggingEnabled flag is on, times
 * each hold and adds it to totals kept in a FilePref store. acquire stamps the start time. release
 * computes the elapsed milliseconds and adds them to a per-name total and to a combined total
 * under "totalTimeAllHeld". It writes both through a PrefsEditor before releasing the platform
 * lock. The preference store is created lazily on the first recorded release.
 */
package norrolio.common;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import norrolio.common.util.FilePref;
import norrolio.common.util.PrefsEditor;

/*  This class can be used to monitor WakeLocks (of type PARTIAL_WAKE_LOCK by default), by
    recording how much time it was held.
    To accumulate all time held by all instances of this class (for the same application),
    a preferences file with name PKG_NAME is being used.
*/

public class MonitoredPartialWakeLock {
    private String lockName;
    private android.content.Context context;
    private android.os.PowerManager.WakeLock wakeLock;
    private long acquiredAt = 0;
    public static boolean loggingEnabled = false;
    private static final String PKG_NAME = "MonitoredPartialWakeLock";
    private FilePref prefs;

    /**
     * Defaults to a partial wake lock.
     */
    public MonitoredPartialWakeLock(Context context, String name) {
        this(context, name, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public MonitoredPartialWakeLock(Context context, String name, int flags) {
        super();
        this.lockName = name;
        this.context = context;
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(
            Context.POWER_SERVICE);
        // If the power service is unavailable, wakeLock stays null and every later method does
        // nothing.
        if (pm != null) {
            wakeLock = pm.newWakeLock(flags, lockName);
        }
    }

    private void markAcquired() {
        acquiredAt = System.currentTimeMillis();
        Log.d(PKG_NAME, String.format("WakeLock %s acquired", lockName));
    }

    private void recordHeldTime() {
        if (prefs == null)
            prefs = new FilePref(context, PKG_NAME);
        long prevHeld = prefs.getLong(lockName, 0);
        long totalAllHeld = prefs.getLong("totalTimeAllHeld", 0);
        PrefsEditor editor = prefs.edit();

        // Worked example: acquired at 1000 ms and released at 61000 ms gives held = 60000, logged
        // as 60 sec; a stored per-name total of 120000 becomes 180000.
        long held = System.currentTimeMillis() - acquiredAt;
        prevHeld += held;
        editor.putLong(lockName, prevHeld);
        synchronized (MonitoredPartialWakeLock.class) {
            totalAllHeld += held;
            editor.putLong("totalTimeAllHeld", totalAllHeld);
        }

        Log.d(PKG_NAME, String.format("WakeLock %s held for: %d sec (Total time held: %d sec, "
            + "All time held: %d sec)",
            lockName, held / 1000, prevHeld / 1000, totalAllHeld / 1000));
        editor.apply();
    }

    public synchronized void acquire() {
        if (wakeLock != null) {
            // A second acquire is logged as an error but still reaches the platform lock; with
            // reference counting on, each acquire needs its own release.
            if (wakeLock.isHeld())
                Log.e(PKG_NAME, String.format("WakeLock %s acquired AGAIN", lockName));
            wakeLock.acquire();
            if (loggingEnabled)
                markAcquired();
        }
    }

    public synchronized void setReferenceCounted(boolean value) {
        if (wakeLock != null) wakeLock.setReferenceCounted(value);
    }

    public synchronized void release() {
        // Nothing is recorded or released unless the lock is currently held, so extra release
        // calls have no effect.
        if (wakeLock != null && wakeLock.isHeld()) {
            if (loggingEnabled)
                recordHeldTime();
            wakeLock.release();
        }
    }
}
