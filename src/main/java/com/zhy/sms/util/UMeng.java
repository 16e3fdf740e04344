/*
 * Static helpers that report click events to the UMeng analytics SDK through MobclickAgent. Each
 * named helper fixes an event category constant and passes its own argument as the event label. It
 * does this through the three-argument avdClickEvent, the only method that sends an event.
 */
package com.zhy.sms.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMeng {
	/**
	 * Read by updataConfig, which hands it to MobclickAgent.setDebugMode.
	 */
	public static final boolean DEBUGMODE = false;
	public static final boolean PRINTLOG = false;
	public static final String KEY="YOUR_UMENG_APP_KEY";
	public static final String TAG = "短信祝福";
	/**
	 * 默认的点击事件
	 */
	public static final String DEFAULT_CLICK = "click";
	/**
	 * 分享
	 */
	public static final String SHARE_APP = "share_app";
	/**
	 * 查看其他推荐
	 */
	public static final String RECOMM_APP = "recomm_app";
	/**
	 * 提交好的意见
	 */
	public static final String IDEAR = "recomm_idear";
	/**
	 * 提交反馈意见
	 */
	public static final String FEED_BACK = "feedback";
	/**
	 * 推送统计
	 */
	public static final String PUSH_CLICK = "push_click";
	/**
	 * Requests the online configuration parameter named by KEY, then applies DEBUGMODE to the SDK.
	 */
	public static void updataConfig(Context mContext) {
		// 获取友盟在线配置参数
		MobclickAgent.getConfigParams(mContext, KEY);
		MobclickAgent.setDebugMode(DEBUGMODE);
	}

	/**
	 * 点击事件的监控，默认分类click
	 * @param mContext
	 * @param clickModule 详细分类即模块名称
	 */
	public static void avdClickEvent(Context mContext,String clickModule){
		avdClickEvent(mContext, DEFAULT_CLICK, clickModule);
	}
	/**
	 * A non-blank category is sent as the event id, with clickModule as its label. A null or blank
	 * one, e.g. "  ", trims to empty and falls back to the two-argument overload, which retries
	 * with DEFAULT_CLICK. DEFAULT_CLICK must stay non-blank, or the two overloads would call each
	 * other without end.
	 */
	public static void avdClickEvent(Context mContext,String evenCatahory,String clickModule){
		if(evenCatahory!=null&&!"".equals(evenCatahory.trim())){
		MobclickAgent.onEvent(mContext, evenCatahory, clickModule);
		}else{
			avdClickEvent(mContext, clickModule);	
		}
	}
	
	
	/**
	 * 点击分享
	 * 
	 * @param mContext
	 */
	public static void sharApp(Context mContext,String platform) {
		avdClickEvent(mContext,SHARE_APP,platform);
	}
	
	/**
	 * 查看推荐其他app
	 * @param mContext
	 * @param appName
	 */
	public static void lookRecommApp(Context mContext,String appName) {
		avdClickEvent(mContext,RECOMM_APP,appName);
	}
	
	/**
	 * 提交反馈意见
	 * @param mContext
	 * @param mesasge
	 */
	public static void feedBack(Context mContext,String mesasge) {
		avdClickEvent(mContext,FEED_BACK,mesasge);
	}
	
	/**
	 * 提交好的意见
	 * @param mContext
	 * @param mesasge
	 */
	public static void goodIdear(Context mContext,String mesasge) {
		avdClickEvent(mContext,IDEAR,mesasge);
	}
	
	/**
	 * Records a push click under PUSH_CLICK, with the message as the label.
	 */
	public static void pushMessage(Context mContext,String mesasge) {
		avdClickEvent(mContext,PUSH_CLICK,mesasge);
	}
}
