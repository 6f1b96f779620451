/*
 * Stages typed values as strings in a HashMap; on apply it passes them to FilePref.save, which
 * merges them and rewrites the file.
 */
package norrolio.common.util;

import java.util.HashMap;
import java.util.Map;

class FilePrefEditor implements PrefsEditor {
	private final Map pending;
	final FilePref prefs;
	
	FilePrefEditor(final FilePref prefs) {
		this.prefs = prefs;
		this.pending = new HashMap();
	}
	
	@Override
	public PrefsEditor putFloat(final String key, final float value) {
		this.pending.put(key, Float.toString(value));
		return this;
	}
	
	@Override
	public synchronized PrefsEditor putInt(final String key, final int value) {
		this.pending.put(key, Integer.toString(value));
		return this;
	}
	
	@Override
	public PrefsEditor putLong(final String key, final long value) {
		this.pending.put(key, Long.toString(value));
		return this;
	}
	
	@Override
	public synchronized PrefsEditor putString(final String key, final String value) {
		this.pending.put(key, value);
		return this;
	}
	
	@Override
	public PrefsEditor putBoolean(final String key, final boolean value) {
		this.pending.put(key, Boolean.toString(value));
		return this;
	}
	
	/**
	 * Nothing is stored until apply runs, and the staged map is not cleared, so calling apply
	 * again writes the same entries again.
	 */
	@Override
	public void apply() {
		this.prefs.save(this.pending);
	}
}
