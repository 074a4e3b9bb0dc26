/*
 * Holds process-wide state that screens read after startup: the app id and server address, the
 * parsed configuration, ad and menu lists with their downloaded bitmaps, a width and height, and
 * the navigation list. The single instance is captured in onCreate and reached through
 * getInstance, so any code can read or replace these fields without passing references around.
 * Every field is null or zero until its setter is called. Getters return the stored list itself,
 * so a caller that changes it changes the shared copy.
 */
package com.fenvatro.AppConfig;

import android.app.Application;
import android.graphics.Bitmap;

import com.fenvatro.bean.Adbanners;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.Menus;
import com.fenvatro.bean.Navigation;

import java.util.ArrayList;

/**
 * 全局变量：启动页加载的配置、广告、菜单和导航，供各界面读取
 */
public class MyApp extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null before Application.onCreate has run.
	 */
	private static MyApp instance;
	/**
	 * ServerUrl may stay null; PushService then falls back to the serverurlhead string resource.
	 */
	private String AppId, ServerUrl;
	private FenvatroCommonVariable CommonVariable;
	private ArrayList<Adbanners> Adbanners_list;
	private ArrayList<Bitmap> Adbanners_pictures, Menus_pictures;
	/**
	 * Spelled mHeigth here and in its getter and setter, so callers must use that spelling.
	 */
	private int mWidth, mHeigth;
	private ArrayList<Menus> Menus_list;
	private ArrayList<Navigation> Listnavigation;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApp getInstance() {
		return instance;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getServerUrl() {
		return ServerUrl;
	}

	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}

	public FenvatroCommonVariable getCommonVariable() {
		return CommonVariable;
	}

	public void setCommonVariable(FenvatroCommonVariable commonVariable) {
		CommonVariable = commonVariable;
	}

	public ArrayList<Adbanners> getAdbanners_list() {
		return Adbanners_list;
	}

	public void setAdbanners_list(ArrayList<Adbanners> adbanners_list) {
		Adbanners_list = adbanners_list;
	}

	public ArrayList<Bitmap> getAdbanners_pictures() {
		return Adbanners_pictures;
	}

	public void setAdbanners_pictures(ArrayList<Bitmap> adbanners_pictures) {
		Adbanners_pictures = adbanners_pictures;
	}

	public int getmWidth() {
		return mWidth;
	}

	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public int getmHeigth() {
		return mHeigth;
	}

	public void setmHeigth(int mHeigth) {
		this.mHeigth = mHeigth;
	}

	public ArrayList<Menus> getMenus_list() {
		return Menus_list;
	}

	public void setMenus_list(ArrayList<Menus> menus_list) {
		Menus_list = menus_list;
	}

	public ArrayList<Bitmap> getMenus_pictures() {
		return Menus_pictures;
	}

	public void setMenus_pictures(ArrayList<Bitmap> menus_pictures) {
		Menus_pictures = menus_pictures;
	}

	public ArrayList<Navigation> getListnavigation() {
		return Listnavigation;
	}

	public void setListnavigation(ArrayList<Navigation> listnavigation) {
		Listnavigation = listnavigation;
	}
}
