package cn.jpush.android.service;

import android.content.Context;
import android.view.View;

import cn.jpush.android.popup.PopupListener;

/**
 * Opens the message when the user takes the push window's action.
 */
final class DialogActionListener extends DispatchListener implements View.OnClickListener {

	DialogActionListener(PushReceiver receiver, Context context, PopupListener message) {
		super(receiver, context, message);
	}

	public void onClick(View v) {
		run();
	}
}
