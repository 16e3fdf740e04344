package cn.jpush.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.popup.PopupListener;

/**
 * Keeps the links of a message's page inside the popup.
 */
public class PopupWebViewClient extends WebViewClient {

	public PopupWebViewClient(PopupListener message) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
