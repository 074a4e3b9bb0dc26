/*
 * Read-only record of one ad; GotoUtility.gotoAdClick opens LinkUrl in Web with Title as the
 * heading.
 */
package com.fenvatro.bean;

/**
 * 广告：标题、图片地址和点击后打开的地址
 */
public class Adbanners {
	private String Title, AdUrl, LinkUrl;

	public Adbanners(String title, String adUrl, String linkUrl) {
		Title = title;
		AdUrl = adUrl;
		LinkUrl = linkUrl;
	}

	public String getTitle() {
		return Title;
	}

	public String getAdUrl() {
		return AdUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}
}
