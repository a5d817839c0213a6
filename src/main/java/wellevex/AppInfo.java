package wellevex;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version, from the package manager.
 */
public final class AppInfo {

	public static Integer getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// An unreadable package gives code 0, which is lower than any published versionCode.
		return Integer.valueOf(info != null ? info.versionCode : 0);
	}

	/** Null when the package can't be read. */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : null;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
