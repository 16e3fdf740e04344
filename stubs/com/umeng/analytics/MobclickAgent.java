package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the UMeng analytics SDK, which is not rebuilt here: it sends nothing anywhere and
 * writes each session start, session end and event to the log under the tag "MobclickAgent".
 * It holds no online parameters, so getConfigParams answers null.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static String getConfigParams(Context context, String key) {
		Log.i(TAG, "no online parameter " + key);
		return null;
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "debug mode " + debug);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}
}
