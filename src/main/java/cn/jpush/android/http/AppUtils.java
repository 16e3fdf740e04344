package cn.jpush.android.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.service.PushService;

/**
 * Takes the push part's settings from the app it runs in.
 */
public final class AppUtils {

	/**
	 * The push part logs only when the app itself is a debug build.
	 */
	public static void initialize(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		PushService.isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
