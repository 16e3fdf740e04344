package cn.jpush.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

/**
 * Push is on unless the app has disabled its push service component.
 */
public final class PushEnabler {

	public static boolean isEnabled(Context context) {
		int state = context.getPackageManager().getComponentEnabledSetting(
				new ComponentName(context, PushService.class));
		return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}
}
