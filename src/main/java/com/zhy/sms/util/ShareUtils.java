/*
 * One static call builds a plain-text send intent, shows the system chooser and records the share.
 */
package com.zhy.sms.util;

import android.content.Context;
import android.content.Intent;

/**
 * @describe: 通过系统的分享选择框分享文字
 * 
 */
public class ShareUtils {

	/**
	 * 分享文字，并记一次分享统计
	 * 
	 * @param imagePath
	 *            图片路径，暂不支持，传null
	 * @param url
	 *            链接，暂不支持，传null
	 */
	public static void share(Context context, String title, String text, String imagePath,
			String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser shows even when the user has a default app, and the share is counted once it
		// opens, whether or not anything is sent.
		context.startActivity(Intent.createChooser(intent, title));
		UMeng.sharApp(context, title);
	}
}
