/*
 * Read-only menu entry. GotoUtility.gotoJump picks the target screen from Category: -2 is the home
 * screen and other negatives are web pages.
 */
package com.fenvatro.bean;

/**
 * 首页菜单：标题、内容地址、类别和图标地址
 */
public class Menus {
	private String Title, JsonUrl, ImgUrl;
	private int Category;

	public Menus(String title, String jsonUrl, int category, String imgUrl) {
		Title = title;
		JsonUrl = jsonUrl;
		Category = category;
		ImgUrl = imgUrl;
	}

	public String getTitle() {
		return Title;
	}

	public String getJsonUrl() {
		return JsonUrl;
	}

	public int getCategory() {
		return Category;
	}

	public String getImgUrl() {
		return ImgUrl;
	}
}
