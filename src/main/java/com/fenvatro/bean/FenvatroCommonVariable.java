/*
 * Read-only result of the configuration request, built by JsonPrise.CommonVariablePrise.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

/**
 * 应用配置：服务器地址、快捷地址、LBS 开关、首页菜单和底部导航
 */
public class FenvatroCommonVariable {
	/**
	 * ServerUrl is null when the response leaves it out; ShortcutUrl is always present because
	 * parsing requires it.
	 */
	private String ServerUrl, ShortcutUrl;
	private int LBSView;
	/**
	 * Never null when built by CommonVariablePrise: a missing array gives an empty list.
	 */
	private ArrayList<Menus> Menus;
	private ArrayList<Navigation> Navigation;

	public FenvatroCommonVariable(String serverUrl, String shortcutUrl, int lBSView,
			ArrayList<Menus> menus, ArrayList<Navigation> navigation) {
		ServerUrl = serverUrl;
		ShortcutUrl = shortcutUrl;
		LBSView = lBSView;
		Menus = menus;
		Navigation = navigation;
	}

	public String getServerUrl() {
		return ServerUrl;
	}

	public String getShortcutUrl() {
		return ShortcutUrl;
	}

	public int getLBSView() {
		return LBSView;
	}

	public ArrayList<Menus> getMenus() {
		return Menus;
	}

	public ArrayList<Navigation> getNavigation() {
		return Navigation;
	}
}
