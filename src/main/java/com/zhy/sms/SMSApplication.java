/*
 * Runs once per process before any activity, so the configuration call precedes every screen.
 */
package com.zhy.sms;

import android.app.Application;

import com.zhy.sms.util.UMeng;

/**
 * @describe: 短信祝福的Application，启动时加载友盟配置
 * 
 */
public class SMSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		UMeng.updataConfig(this);
	}
}
