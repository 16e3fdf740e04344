package com.kobe;

import android.content.Context;

import cn.jpush.android.http.AppUtils;
import cn.jpush.android.http.ServiceManager;

/**
 * Starts the push part when the app starts, the same way PushReceiver does at boot.
 */
public class Bootstrap {

	public static void init(Context context) {
		AppUtils.initialize(context);
		ServiceManager.ensureService(context);
	}
}
