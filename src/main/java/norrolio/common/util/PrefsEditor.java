/*
 * Chainable setters that stage typed values under string keys, with apply to commit them.
 */
package norrolio.common.util;

public interface PrefsEditor {
	
	PrefsEditor putFloat(final String key, final float value);
	
	PrefsEditor putInt(String key, int value);
	
	PrefsEditor putLong(String key, long value);
	
	PrefsEditor putString(String key, String value);
	
	PrefsEditor putBoolean(String key, boolean value);
	
	void apply();
}
