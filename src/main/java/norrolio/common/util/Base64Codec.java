/*
 * Turns Base64 text into bytes by wrapping android.util.Base64 with its default flags.
 */
package norrolio.common.util;

import android.util.Base64;

public class Base64Codec {
	
	/**
	 * Standard Base64 as android.util.Base64 reads it; malformed input throws
	 * IllegalArgumentException.
	 */
	public static byte[] decode(final String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
