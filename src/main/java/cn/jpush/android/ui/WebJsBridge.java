package cn.jpush.android.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.jpush.android.http.PermissionChecker;
import cn.jpush.android.popup.PopupListener;

/**
 * What the page of a message may call: open the message in PushActivity.
 */
public class WebJsBridge {
	private final Context context;
	private final PopupListener message;

	public WebJsBridge(Context context, PopupListener message) {
		this.context = context;
		this.message = message;
	}

	@JavascriptInterface
	public void open() {
		context.startActivity(PermissionChecker.buildIntent(context, message, true));
	}
}
