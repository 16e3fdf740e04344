/*
 * Each event becomes a string extra on an intent started at PushService, which writes it to the
 * log; startService creates the service first when it is not running.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

/**
 * Hands the push part's events to PushService.
 */
public final class ServiceInterface {

	public static void sendPackageEvent(Context context, String event) {
		send(context, event);
	}

	public static void reportAction(String msgId, int action, Context context) {
		// For example, message id 42 at stage 3 gives "report 42 3".
		send(context, "report " + msgId + " " + action);
	}

	public static void reconnect(Context context) {
		send(context, "reconnect");
	}

	public static void onNetworkConnected(Context context) {
		send(context, "network connected");
	}

	public static void onNetworkDisconnected(Context context) {
		send(context, "network disconnected");
	}

	private static void send(Context context, String event) {
		Intent intent = new Intent(context, PushService.class);
		intent.putExtra(PushService.EXTRA_EVENT, event);
		context.startService(intent);
	}
}
