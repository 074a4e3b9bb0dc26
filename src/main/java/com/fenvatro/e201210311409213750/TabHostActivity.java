/*
 * Root screen that records this app's device entry for push, starts PushService, then builds a
 * bottom tab bar from the navigation list held by MyApp. Each navigation entry, up to the five
 * drawables in btn, becomes a tab whose content is the intent from GotoUtility.gotoJump, and the
 * entry with category -2 becomes the tab shown first.
 */
package com.fenvatro.e201210311409213750;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.LBS.PushControler;
import com.fenvatro.bean.Navigation;
import com.fenvatro.push.DBControler;
import com.fenvatro.push.DeviceBean;
import com.fenvatro.push.PushService;
import com.fenvatro.tools.GotoUtility;
import com.fenvatro.widgetInit.TabButton;

import java.util.ArrayList;

public class TabHostActivity extends TabActivity
{
	private static TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	private String isIndex;
	private GotoUtility gotoUtil;
	
	private MyApp myApp;
	
	private Intent intent;
	private ArrayList<Navigation> listNavigation;
	private TabButton[] tabButton;
	
    /**
     * Tab icons are paired with navigation entries by index, and this array's length caps the
     * number of tabs.
     */
    private int[] btn =
    {
    	R.drawable.bottom_btn1,
    	R.drawable.bottom_btn2,
    	R.drawable.bottom_btn3,
    	R.drawable.bottom_btn4,
    	R.drawable.bottom_btn5
    };
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost);
		Log.i("跳入：", "===========>TabHostActivity");
		
		//写入设备信息
		DBControler dbo = new DBControler(this);
		dbo.InsertDevice(new DeviceBean(this.getResources().getString(R.string.AppId), R.drawable.icon,
				getResources().getString(R.string.Push_name), PushControler.class.getName(), "GetPush"));   
		// Closed right after the single insert.
		dbo.close();
		
		//启动推送服务；
		Intent pushIntent = new Intent(this,PushService.class);
		startService(pushIntent);	
		
		//获取Tabhost容器
		tabHost = getTabHost();
		myApp = (MyApp)getApplicationContext();
		listNavigation = myApp.getListnavigation();
		gotoUtil = new GotoUtility(this,myApp.getAppId(),myApp.getServerUrl());

		//Tab标签
		if (listNavigation != null && listNavigation.size() > 0)
		{
			// Caps the tab count at btn.length, e.g. 7 entries give 5 tabs and 3 entries give 3.
			if (listNavigation.size() > btn.length) {
				tabButton = new TabButton[btn.length];
			} else {
				tabButton = new TabButton[listNavigation.size()];
			}
			for (int i = 0;i < tabButton.length; i++)
			{		
				// 未开启LBS时跳过LBS标签
				if (myApp.getCommonVariable().getLBSView() <= 0 && listNavigation.get(i).getCategory() == -4)
				{
					// Skips category -4 when LBSView is zero or less, leaving tabButton[i] null
					// and a gap in the tags, e.g. tab0, tab2.
					continue;
				}
				intent = gotoUtil.gotoJump(listNavigation.get(i).getJsonUrl(),listNavigation.get(i).getTitle(),listNavigation.get(i).getCategory(),true);
				
				// The tag keeps the list index, which is how isIndex names the home tab.
				tabSpec = tabHost.newTabSpec("tab" + i);
				
				tabButton[i] = new TabButton(this,btn[i],listNavigation.get(i).getTitle());
				
				tabSpec.setIndicator(tabButton[i]);
				tabSpec.setContent(intent);

				tabHost.addTab(tabSpec);
				if (listNavigation.get(i).getCategory() == -2)
				{
				   isIndex = "tab" + i;		
				}
			}	
		}
		// Selects the tab tagged for category -2; if several entries match, the last one wins.
		tabHost.setCurrentTabByTag(isIndex);
	}
}
