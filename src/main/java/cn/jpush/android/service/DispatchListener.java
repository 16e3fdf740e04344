/*
 * MessageDispatcher runs it on the main thread once the message's delay has passed, and
 * DialogActionListener reuses it for the window's action button; either way the receiver's static
 * openMessage does the opening.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.popup.PopupListener;

/**
 * Opens the message once MessageDispatcher hands it on.
 */
class DispatchListener implements Runnable {
	private final PushReceiver receiver;
	private final Context context;
	private final PopupListener message;

	DispatchListener(PushReceiver receiver, Context context, PopupListener message) {
		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	public void run() {
		PushReceiver.openMessage(receiver, context, message);
	}
}
