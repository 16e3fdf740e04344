/*
 * Holds one message's text; the setter stores it unchanged.
 */
package com.zhy.sms.xml;

/**
 * 一条短信
 */
public class Item {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
