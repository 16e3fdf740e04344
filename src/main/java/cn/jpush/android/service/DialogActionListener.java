package cn.jpush.android.service;

import android.content.Context;
import android.view.View;

import cn.jpush.android.popup.PopupListener;

/**
 * Opens the message when the user takes the push window's action.
 */
final class DialogActionListener implements View.OnClickListener {
	private final PushReceiver receiver;
	private final Context context;
	private final PopupListener message;

	DialogActionListener(PushReceiver receiver, Context context, PopupListener message) {
		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	public void onClick(View v) {
		PushReceiver.openMessage(receiver, context, message);
	}
}
