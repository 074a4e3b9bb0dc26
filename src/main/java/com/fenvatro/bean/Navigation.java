/*
 * Adds no state, so navigation items can go anywhere Menus are accepted.
 */
package com.fenvatro.bean;

/**
 * 底部导航项，字段与菜单相同
 */
public class Navigation extends Menus {

	public Navigation(String title, String jsonUrl, int category, String imgUrl) {
		super(title, jsonUrl, category, imgUrl);
	}
}
