package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.ServiceInterface;

/**
 * What the push part does with a message once the receiver has handled it.
 */
public final class PushActions {

	/**
	 * The app that the message offered is installed: its notification is no longer needed.
	 */
	public static void onAppInstalled(Context context, String msgId) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(msgId, 0);
	}

	/**
	 * Reports the stage the message has reached; while offline the message waits in
	 * PushReceiver.pendingMessage until resend.
	 */
	public static void report(Context context, PopupListener message) {
		if (ConnectionState.connected) {
			ServiceInterface.reportAction(message.msgId, message.stage, context);
		} else {
			PushReceiver.pendingMessage = message;
		}
	}

	public static void resend(Context context, PopupListener message) {
		PushReceiver.pendingMessage = null;
		report(context, message);
	}
}
