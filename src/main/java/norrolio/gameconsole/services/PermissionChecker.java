/*
 * Asks the package manager whether a given package holds a named permission; any package can be
 * checked, not only the calling app.
 */
package norrolio.gameconsole.services;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
	
	/**
	 * True when the package manager reports permission as granted to packageName.
	 */
	public static boolean hasPermission(final Context context, final String packageName, final String permission) {
		return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
	}
}
