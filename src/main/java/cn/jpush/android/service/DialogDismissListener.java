/*
 * Set on a push window, it runs whenever that window is dismissed, whether by its close button or
 * its action button, and PushActions.report then sends the message's stage or, while offline,
 * leaves the message pending.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.DialogInterface;

import cn.jpush.android.api.PushActions;
import cn.jpush.android.popup.PopupListener;

/**
 * Reports the message when its floating window goes away.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final Context context;
	private final PopupListener message;

	DialogDismissListener(PushReceiver receiver, Context context, PopupListener message) {
		this.context = context;
		this.message = message;
	}

	public void onDismiss(DialogInterface dialog) {
		PushActions.report(context, message);
	}
}
