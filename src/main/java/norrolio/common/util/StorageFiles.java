/*
 * Resolves a file path either in the app's internal files directory or under
 * Android/data/<package>/files on mounted external storage, creating that directory.
 */
package norrolio.common.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import norrolio.gameconsole.services.PermissionChecker;

public class StorageFiles {
	
	public static File getFile2(final Context context, final String fileName, final boolean useInternalStorage) {
		File ret = null;
		try {
			String state;
			state = Environment.getExternalStorageState();
			
			// Internal storage is used when the caller asks for it or when external media is not
			// mounted.
			if ((useInternalStorage == true) || (Environment.MEDIA_MOUNTED.equals(state) == false)) {
				ret = context.getFileStreamPath(fileName);
			} else {
				// Without write permission, the thrown SecurityException is caught below like any
				// other Throwable, so the caller gets null.
				if (PermissionChecker.hasPermission(context, context.getPackageName(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == false)
					throw new SecurityException("You must have android.permission.WRITE_EXTERNAL_STORAGE to use getFile() with external storage!");
				final File sdCard = Environment.getExternalStorageDirectory();
				final File dir = new File(sdCard, String.format("Android/data/%s/files", context.getPackageName()));
				dir.mkdirs();
				ret = new File(dir, fileName);
			}
		} catch (final Throwable e) {
		}
		return ret;
	}
}
