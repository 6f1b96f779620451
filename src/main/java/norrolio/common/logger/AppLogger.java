/*
 * Logging helpers that send debug and warning lines to android.util.Log, all under one tag.
 */
package norrolio.common.logger;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag while enabled; a message is formatted only when
 * arguments are given.
 */
public class AppLogger {
	private static final String TAG = "norrolio";
	private static boolean enabled = true;
	
	public static boolean isEnabled() {
		return enabled;
	}
	
	public static void debug(final String fmt, final Object... args) {
		// With no arguments fmt is logged as it is, so a bare '%' in a plain message does not
		// throw.
		Log.d(AppLogger.TAG, (args.length == 0) ? fmt : String.format(fmt, args));
	}
	
	public static void debug(final Throwable e, final String msg) {
		Log.d(AppLogger.TAG, msg, e);
	}
	
	public static void warn(final String msg) {
		Log.w(AppLogger.TAG, msg);
	}
}
