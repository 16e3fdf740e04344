package cn.jpush.android.http;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

public final class ServiceManager {

	/**
	 * Starts the push service unless it is already running.
	 */
	public static void ensureService(Context context) {
		if (!PushService.isReady()) {
			context.startService(new Intent(context, PushService.class));
		}
	}
}
