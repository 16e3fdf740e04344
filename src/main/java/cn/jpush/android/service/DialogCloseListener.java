package cn.jpush.android.service;

import android.view.View;

import cn.jpush.android.http.PushWindowManager;

/**
 * Forgets the floating window once the user has closed it, so that the next one is made anew.
 */
final class DialogCloseListener implements View.OnClickListener {

	DialogCloseListener(PushReceiver receiver) {
	}

	public void onClick(View v) {
		PushWindowManager.dialog = null;
	}
}
