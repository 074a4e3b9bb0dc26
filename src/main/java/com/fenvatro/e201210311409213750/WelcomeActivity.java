/*
 * Splash screen that loads the app configuration, banner ads and menu images on a background
 * thread and stores them in MyApp before the tabs open. The first launch fetches from the server
 * URL in resources; later launches use the host address saved in the HOST_ADRESS preferences,
 * falling back to the resource URL. dataRunnable runs getData and posts 1 or 0 to UIhandler, which
 * either opens TabHostActivity and finishes, or shows a dialog offering to quit or retry.
 */
package com.fenvatro.e201210311409213750;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.Adbanners;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.function.GetList;
import com.fenvatro.tools.Tool;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {
	/**********************************************************************************
	 * 配置文件
	 ***********************************************************************************/
	private SharedPreferences aPreferences;
	/**********************************************************************************
	 * 变量
	 ***********************************************************************************/
	// 上下文变量及其他
	private FenvatroCommonVariable commonVariable = null;
	/**
	 * Created on the main thread with the activity, so alert and startActivity run there.
	 */
	private UIhandler handler = new UIhandler();
	private final String XMLNAME = "HOST_ADRESS";
	// 程序功能变量
	private String ServerUrl = "";
	private String AppId = "";
	// 全局变量
	private MyApp myApp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initData();
		new Thread(dataRunnable).start();
	}

	//********************************  加载数据参数 ********************************//
	private void initData() {
		ServerUrl = this.getResources().getString(R.string.serverurlhead);
		AppId = this.getResources().getString(R.string.AppId);
		myApp = (MyApp)getApplicationContext();
	    myApp.setAppId(AppId);
		//读取网址保存信息
		aPreferences = getSharedPreferences(XMLNAME, 0);
		//判断应用是否第一次启动
		if(aPreferences.getBoolean("IsFirst", true))
		{
			// Writes only when the flag reads true, so the key is stored before getData reads it,
			// and a stored false stays.
			aPreferences.edit().putBoolean("IsFirst", true).commit();
		}		
	}
	
	//*******************************************  解析数据 ***************************//
	protected boolean getData() {
		boolean bRet = true;
		try {
			if (aPreferences.getBoolean("IsFirst", true))
			{
				commonVariable = GetList.GetFenvatroCommonVariable(ServerUrl, AppId);
				// The flag is cleared before commonVariable is checked, so even a failed first fetch
				// sends later launches down the saved-address branch.
				aPreferences.edit().putBoolean("IsFirst", false).commit();	
				if (commonVariable.getServerUrl() != null)
				{
					myApp.setServerUrl(commonVariable.getServerUrl());
				}
				else
				{
					myApp.setServerUrl(ServerUrl);
				}				
			}
			else
			{
				// Falls back to the resource URL when no address has been saved.
				myApp.setServerUrl(aPreferences.getString("Host_Adress", ServerUrl));	
				commonVariable = GetList.GetFenvatroCommonVariable(myApp.getServerUrl(), AppId);
			}
									
			// 后台加载屏幕广告
			AdPictures adPic = GetList.GetAdPictures(ServerUrl, AppId);
			ArrayList<Adbanners> ads = null;
			if (adPic != null)
			{
				ads = adPic.getAdbanners();
			}
			
			// 根据后台返回数据对前端进行相应处理
			if (commonVariable == null) {
				Log.i("titou", "ea");
				return false;

			} else {
				myApp.setCommonVariable(commonVariable);
				// gallery *******
				myApp.setAdbanners_list(ads);
				if (adPic != null) {
					myApp.setmWidth(adPic.getAdWidth());
					myApp.setmHeigth(adPic.getAdHeight());
				}

				if (ads != null) {
					ArrayList<Bitmap> ad_banner_pictures = new ArrayList<Bitmap>();
					// Images are fetched one by one in ad order, so picture i belongs to ad i,
					// which the modulo indexing in MainActivity relies on.
					for (int i = 0; i < ads.size(); i++) {
						ad_banner_pictures.add(Tool.GetInternetImg(ads.get(i).getAdUrl(), AppId, getApplication()));
					}

					myApp.setAdbanners_pictures(ad_banner_pictures);
				}

				// Menus and their pictures are stored only when the navigation list is non-empty
				// too; otherwise neither menu setter is called.
				if (commonVariable.getMenus() != null && commonVariable.getNavigation() != null && !commonVariable.getNavigation().isEmpty()) {
					ArrayList<Bitmap> menus_pictures = new ArrayList<Bitmap>();
					myApp.setMenus_list(commonVariable.getMenus());
					for (int i = 0; i < commonVariable.getMenus().size(); i++) {

						menus_pictures.add(Tool.GetInternetImg(commonVariable.getMenus().get(i).getImgUrl(),AppId,getApplication()));
					}

					myApp.setMenus_pictures(menus_pictures);
				}
				if (commonVariable.getNavigation() != null) {
					myApp.setListnavigation(commonVariable.getNavigation());
				}

				String hostAdress = commonVariable.getServerUrl();
				if (hostAdress != null && !hostAdress.equals("") && hostAdress.startsWith("http://")) {
					aPreferences.edit()
							.putString("Host_Adress", commonVariable.getServerUrl())
				              .commit();
				}
			}
		} catch (Exception e) {
			// Any exception ends in false, and so in the retry dialog.
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Posts 1 to go on to the tabs, or 0 (any failure, or commonVariable null) to show the retry
	 * dialog.
	 */
	Runnable dataRunnable = new Runnable() {
		@Override
		public void run() {
			if (getData()) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	};
	
	protected void alert() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fenvatro_dialog_title);
		builder.setMessage(R.string.fenvatro_net_warn);
		builder.setPositiveButton(R.string.fenvatro_yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
			}
		});
		builder.setNegativeButton(R.string.fenvatro_try_again,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Retry reruns the whole load on a new thread; IsFirst is usually false by
						// then, so the saved-address branch is taken.
						new Thread(dataRunnable).start();
						dialog.dismiss();
					}
				});
		// The dialog is skipped if the activity is already closing.
		if (!isFinishing())
		{
			builder.show();
		}
	}

	//********************************** 自定用handle ********************************//
	private class UIhandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				alert();
				break;
			case 1:				
				Intent intent = new Intent(getApplicationContext(),
						TabHostActivity.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back does not return to it.
				finish();
				break;
			default:
				break;
			}
		}
	}

}
