package cn.jpush.android.http;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.ui.PushActivity;

/**
 * Permission checks and the intents that the push part starts.
 */
public final class PermissionChecker {
	private static final String TAG = "PermissionChecker";

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * As hasPermission(Context, String), writing a missing permission to the log when log is true.
	 */
	public static boolean hasPermission(Context context, String permission, boolean log) {
		boolean granted = hasPermission(context, permission);
		if (!granted && log) {
			Log.w(TAG, "missing permission " + permission);
		}
		return granted;
	}

	/**
	 * The intent that shows the message in PushActivity, in a new task since the push part starts
	 * it from outside any activity; clearTop closes what was above an open PushActivity.
	 */
	public static Intent buildIntent(Context context, PopupListener message, boolean clearTop) {
		Intent intent = new Intent(context, PushActivity.class);
		intent.putExtra(PushActivity.EXTRA_MESSAGE, message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (clearTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}

	/**
	 * Starts an installed app, handing it the message id; false when it cannot be started.
	 */
	public static boolean startApp(Context context, String pkg, String id) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(PushActivity.EXTRA_MESSAGE_ID, id);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the app's settings page, where the user grants what is missing.
	 */
	public static void requestPermission(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
