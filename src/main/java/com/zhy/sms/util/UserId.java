/*
 * Returns a random UUID made on the first call and read back from the private "user" preferences
 * afterwards.
 */
package com.zhy.sms.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * @describe: 本次安装的用户标识，第一次使用时生成并保存
 * 
 */
public class UserId {
	private static final String PREFS_NAME = "user";
	private static final String USER_ID = "user_id";

	/**
	 * Synchronized so two first calls at once cannot each make and store a different id.
	 */
	public static synchronized String getUserId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		String userId = preferences.getString(USER_ID, null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			preferences.edit().putString(USER_ID, userId).commit();
		}
		return userId;
	}
}
