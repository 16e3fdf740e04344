/*
 * Hosts three tabs, each its own activity, and gives those activities static helpers that all go
 * through the last created instance. Favourites are kept as one joined string in the private "sms"
 * preferences.
 */
package com.zhy.sms;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

/**
 * @describe: 启动页，三个标签：首页、节日、收藏
 * 
 */
public class MainActivity extends TabActivity {
	private static final String PREFS_NAME = "sms";
	private static final String SAVE_MESSAGE = "save_message";
	// 收藏的短信以 "%#%" 连接保存为一个字符串
	private static final String SEPARATOR = "%#%";
	/**
	 * The favourites tab is the third added in onCreate, counting from zero.
	 */
	private static final int TAB_FALLOW = 2;

	/**
	 * Set in onCreate; every static helper dereferences it, so calling one before the first
	 * onCreate throws NullPointerException.
	 */
	private static MainActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		TabHost tabHost = getTabHost();
		addTab(tabHost, "home", "首页", HomeActivity.class);
		addTab(tabHost, "festival", "节日", FestivalActivity.class);
		addTab(tabHost, "fallow", "收藏", FallowActivity.class);
	}

	private void addTab(TabHost tabHost, String tag, String label, Class<?> activity) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label)
				.setContent(new Intent(this, activity)));
	}

	/**
	 * 打开系统短信编辑界面，内容为空
	 */
	public static void onMessageClick() {
		Intent iMessage = new Intent(Intent.ACTION_VIEW);
		iMessage.putExtra("sms_body", "");
		iMessage.setType("vnd.android-dir/mms-sms");
		instance.startActivity(iMessage);
	}

	/**
	 * 切换到收藏标签
	 */
	public static void onFallowClick() {
		instance.getTabHost().setCurrentTab(TAB_FALLOW);
	}

	/**
	 * 把一条短信追加到收藏
	 */
	public static void saveMessage(String message) {
		String saved = getSaveMessage();
		// With "a" saved, adding "b" stores "a%#%b"; with nothing saved yet it stores just "b", so
		// there is no leading separator.
		saveNewMessage(saved == null ? message : saved + SEPARATOR + message);
		Toast.makeText(instance, "收藏成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * @return 收藏的全部短信，没有收藏时为null
	 */
	public static String getSaveMessage() {
		return getPreferences().getString(SAVE_MESSAGE, null);
	}

	/**
	 * 替换全部收藏，null 清空收藏
	 */
	public static void saveNewMessage(String message) {
		// A null message removes the key, so getSaveMessage returns null again.
		getPreferences().edit().putString(SAVE_MESSAGE, message).commit();
	}

	private static SharedPreferences getPreferences() {
		return instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
