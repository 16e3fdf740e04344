package cn.jpush.android.popup;

import android.webkit.URLUtil;

public final class UrlUtil {

	/**
	 * True for an http or https URL.
	 */
	public static boolean isValidUrl(String url) {
		return url != null && URLUtil.isNetworkUrl(url.trim());
	}
}
