/*
 * Keeps string key-value preferences in a TreeMap loaded from a private app file, and offers typed
 * getters that parse the stored strings. The constructor reads the whole file once. Writes go
 * through an editor from edit(): its apply hands the staged entries to save, which merges them
 * into the map and rewrites the full file. save, load and contains synchronize on the instance.
 */
package norrolio.common.util;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FilePref {
	private final Map values;
	private final Context context;
	private final String fileName;
	private static final String TAG = "FilePref";
	
	public FilePref(final Context context, final String fileName) {
		this.values = new TreeMap();
		this.context = context;
		// Example: a name of "MonitoredPartialWakeLock" is stored in the file
		// "MonitoredPartialWakeLock.pref".
		this.fileName = fileName + ".pref";
		this.load();
	}
	
	/**
	 * Reads the format written by writeString: a four-byte big-endian length followed by that many
	 * bytes, decoded with the platform default charset.
	 */
	private static final String readString(final DataInputStream is) throws IOException {
		final int length = is.readInt();
		final byte[] buffer = new byte[length];
		is.read(buffer);
		return new String(buffer);
	}
	
	private static final void writeString(final DataOutputStream os, final String s) throws IOException {
		final byte[] bytes = s.getBytes();
		os.writeInt(bytes.length);
		os.write(bytes);
	}
	
	/**
	 * Entries in add replace existing keys before the file is rewritten from the whole map; mode 0
	 * opens the file private and truncated, so each save replaces the previous contents. A null
	 * add only rewrites the current map.
	 */
	synchronized void save(final Map add) {
		if (add != null) {
			Iterator<Map.Entry> i = add.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry v = i.next();
				this.values.put(v.getKey(), v.getValue());
			}
			
		}
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(this.fileName, 0);
			DataOutputStream dos = new DataOutputStream(fos);
			Iterator<Map.Entry> i = this.values.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry v = i.next();
				// Keys and values must be Strings; entries with a null value are not written, the
				// rest are written in TreeMap key order, key then value.
				if (v.getValue() == null)
					continue;
				FilePref.writeString(dos, (String)v.getKey());
				FilePref.writeString(dos, (String)v.getValue());
			}
		} catch (IOException e) {
			Log.e(FilePref.TAG, "Unable to save preferences: '" + this.fileName + "'", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.w(FilePref.TAG, "Unable to close file stream for: '" + this.fileName + "', data may be lost");
				}
			}
		}
	}
	
	private synchronized void load() {
		this.values.clear();
		boolean fileExists = false;
		// With internal storage requested, getFile2 resolves to the same path that openFileInput
		// reads, so a missing file leaves the map empty instead of logging an error.
		File f = StorageFiles.getFile2(this.context, this.fileName, true);
		if (f != null)
			fileExists = f.exists();
		if (fileExists == true) {
			try {
				FileInputStream fis = context.openFileInput(this.fileName);
				
				if (fis != null) {
					DataInputStream dis = new DataInputStream(fis);
					try {
						// Reads key then value pairs until no bytes remain; on an IOException, the
						// pairs read so far stay in the map and the error is logged.
						while (dis.available() > 0)
							this.values.put(readString(dis), readString(dis));
					} finally {
						dis.close();
					}
				} else {
					throw new IOException("Return FileInputStream for file: '" + this.fileName + "' is null!");
				}
			} catch (IOException e) {
				Log.e(FilePref.TAG, "Unable to load preferences: '" + this.fileName + "'", e);
			}
		}
	}
	
	/**
	 * Parse failures, such as "abc" for a float, log a warning and return defaultValue; a missing
	 * key returns it without a log.
	 */
	public float getFloat(final String name, final float defaultValue) {
		float ret = defaultValue;
		try {
			if (this.contains(name) == true) {
				final String newRet = (String)this.values.get(name);
				ret = Float.parseFloat(newRet);
			}
		} catch (NumberFormatException e) {
			Log.w(FilePref.TAG, "Key: '" + name + "' requested as float, but value was not in the correct format. Returning default value instead");
		}
		return ret;
	}
	
	/**
	 * Example: a stored "42" returns 42, while a stored "4.2" fails Integer.parseInt and returns
	 * defaultValue.
	 */
	public int getInt(final String name, final int defaultValue) {
		int ret = defaultValue;
		try {
			if (this.contains(name) == true) {
				final String newRet = (String)this.values.get(name);
				ret = Integer.parseInt(newRet);
			}
		} catch (NumberFormatException e) {
			Log.w(FilePref.TAG, "Key: '" + name + "' requested as int, but value was not in the correct format. Returning default value instead");
		}
		return ret;
	}
	
	public long getLong(final String name, final long defaultValue) {
		long ret = defaultValue;
		try {
			if (this.contains(name) == true) {
				final String newRet = (String)this.values.get(name);
				ret = Long.parseLong(newRet);
			}
		} catch (NumberFormatException e) {
			Log.w(FilePref.TAG, "Key: '" + name + "' requested as long, but value was not in the correct format, returning default value instead");
		}
		return ret;
	}
	
	/**
	 * A key put with a null value in this session returns null here, because the entry stays in
	 * the map although save does not write it.
	 */
	public String getString(final String name, final String defaultValue) {
		String ret = defaultValue;
		if (this.contains(name) == true)
			ret = (String)this.values.get(name);
		return ret;
	}
	
	public PrefsEditor edit() {
		return new FilePrefEditor(this);
	}
	
	/**
	 * The null check is needed because a TreeMap with natural ordering throws on a null key; a
	 * null key therefore reports false.
	 */
	public synchronized boolean contains(final String key) {
		boolean ret = false;
		if (key != null)
			ret = this.values.containsKey(key);
		return ret;
	}
	
	/**
	 * Boolean.parseBoolean does not throw, so any stored value other than "true", ignoring case,
	 * gives false rather than defaultValue.
	 */
	public boolean getBoolean(final String name, final boolean defaultValue) {
		boolean ret = defaultValue;
		try {
			if (this.contains(name) == true) {
				final String newRet = (String)this.values.get(name);
				ret = Boolean.parseBoolean(newRet);
			}
		} catch (NumberFormatException e) {
			Log.w(FilePref.TAG, "Key: '" + name + "' requested as boolean, but value was not in the correct format, returning default value instead");
		}
		return ret;
	}
	
}
