package cn.jpush.android.popup;

import android.content.Context;

/**
 * What the push part keeps about the packages that its messages offered.
 */
public final class PushConfig {
	private static final String PREFS_NAME = "push_config";

	/**
	 * The record kept for a package, null when there is none.
	 */
	public static String getPackageRecord(Context context, String pkg) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(pkg, null);
	}
}
