/*
 * Home screen that shows an auto-scrolling ad banner above a menu list, built from lists already
 * held by the MyApp application object. onCreate finds the views, wires the listeners and starts
 * getDataRunnable on a background thread. That thread copies the lists into fields and posts a
 * what-code to UIHandler, which either shows an error toast or, on the main thread, builds the
 * banner gallery and the list adapter. Gallery_mode "3" selects the GalleryFlow banner; any other
 * value selects the flat Gallery with radio-button dots. onResume starts a Timer whose task makes
 * handler_gallery fling the banner, and onPause cancels it, so the two must stay paired.
 */
package com.fenvatro.e201210311409213750;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.adapter.FenvatroMainGalleryAdapter;
import com.fenvatro.adapter.GalleryAdapter;
import com.fenvatro.adapter.Main_listview_Adapter;
import com.fenvatro.bean.Adbanners;
import com.fenvatro.bean.Menus;
import com.fenvatro.content.Web;
import com.fenvatro.tools.GotoUtility;
import com.fenvatro.tools.Tool;
import com.fenvatro.widgetInit.GalleryFlow;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FenvatroActivity {
	private Context mContext;
	/**
	 * Created while the activity is constructed on the main thread, so messages posted from
	 * getDataRunnable are handled there and may touch views.
	 */
	private UIHandler uiHandler = new UIHandler();
	private DisplayMetrics dm;
	/**
	 * Filled by getDataRunnable; the click handlers index mAdList with a position taken modulo
	 * this list's size, so both lists must be in the same order.
	 */
	private ArrayList<Bitmap> mAdPic;
	private ArrayList<Menus> mMenus;
	private ArrayList<Bitmap> mMenusPic;
	private ArrayList<Adbanners> mAdList;
	private LayoutInflater inflater;
	private LinearLayout layout;
	private RadioButton[] gallery2d_point; // 单选按钮
	private GotoUtility gotoActivity;
	private Timer mTime;
	private TimerTask mTimeTask;
	private MyApp myApp;
	/*********************************** 加载gallery和listview *************************************/
	private GalleryFlow gallery3d;// 3D旋转gallery初始化
	private Gallery gallery2d;// 2D平面滚动的gallery
	private RadioGroup gallery2d_points;// gallery的点
	private ListView lvMain;
	/******************************************** 指定文章 *********************************************/
	private Button btnZd;
	/******************************************** 首页标题 *********************************************/
	private TextView tvTitle;
	/******************************************** 指定文章输入框 *********************************************/
	private EditText etZd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.main_activityt_lv);	
		doubleBackToggle(true);

		initData();
		initView();
		intiListener();
		// Loading starts after initView and intiListener, so the views and listeners that
		// UIHandler uses are already bound.
		new Thread(new getDataRunnable()).start();

		// inflater is set after the thread starts, but initGralley only runs from a UIHandler
		// message on the main thread, which cannot be handled before onCreate returns.
		inflater = LayoutInflater.from(getApplicationContext());
		
		gallery3d.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
	            {	
	        	    // Positions wrap over the banner list, e.g. with 3 banners position 301 maps
	        	    // to banner 1.
	        	    int n = position%MyApp.getInstance().getAdbanners_list().size();
	        	    gotoActivity.gotoAdClick(MyApp.getInstance().getAdbanners_list().get(n));
	            }    		          
	        });		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh Timer is made on every resume because onPause cancels the previous one, and a
		// cancelled java.util.Timer cannot schedule again.
		autogallery();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timer thread so no fling messages arrive while paused; mTime is always set by
		// onResume, which runs before this.
		mTime.cancel();
		mTimeTask.cancel();
	}
	

	private void initData() {
		myApp = (MyApp) this.getApplication();
		mContext = this.getApplicationContext();
		gotoActivity = new GotoUtility(this, myApp.getAppId(),
				myApp.getServerUrl());
	}

	private void initView() {
		btnZd = (Button) findViewById(R.id.home_zd);
		etZd = (EditText) findViewById(R.id.home_et);
		tvTitle = (TextView) findViewById(R.id.titleTextView);
		gallery2d = (Gallery) findViewById(R.id.focusGallery);
		gallery2d_points = (RadioGroup) findViewById(R.id.galleryRaidoGroup);
		gallery3d = (GalleryFlow) findViewById(R.id.galleryFlow);
		lvMain = (ListView) findViewById(R.id.main_lv);// 获得listview主体
		tvTitle.setText(getResources().getString(R.string.app_name));
		doubleBackToggle(true);
	}

	private void intiListener() {
		btnZd.setOnClickListener(new zdClickListener());
		gallery2d.setOnItemClickListener(new grallyClickListener());
		gallery2d.setOnItemSelectedListener(new grallySelectListener());
		lvMain.setOnItemClickListener(new lvMainClickListener());
	}

	//***********************************加载gallery的适配以及指示点*****************************//	
	private void initGralley(){
		// Without pictures nothing is set up: neither gallery gets an adapter and no dots are
		// added.
		if (mAdPic == null || mAdPic.size() == 0) {
			return;
		}
		int width = dm.widthPixels;
		// Keeps the ad's aspect ratio at full screen width, e.g. 720 px wide with a 640x320 ad
		// gives 720*320/640 = 360; integer division truncates.
		int heigth = width * MyApp.getInstance().getmHeigth()
				/ MyApp.getInstance().getmWidth();// 广告屏幕
		// Scales the screen height by the ad's width/height ratio, e.g. 1280 px tall with a
		// 640x320 ad gives 1280*640/320 = 2560.
		int heigth2 = dm.heightPixels * MyApp.getInstance().getmWidth()
				/ MyApp.getInstance().getmHeigth();

		if (getResources().getString(R.string.Gallery_mode).equals("3")) {
			gallery2d.setVisibility(View.GONE);
			gallery2d_points.setVisibility(View.GONE);
			gallery3d.setFadingEdgeLength(0);// 边缘渐变长度设为0
			gallery3d.setSpacing(-1);// 设定图片间距
			gallery3d.setAdapter(new GalleryAdapter(this, MyApp.getInstance()
					.getAdbanners_pictures(), MyApp.getInstance()
					.getAdbanners_list(), MyApp.getInstance().getmWidth(),
					heigth));
			// Starts far into the sequence so the user can scroll either way; the modulo in the
			// click listener maps it back, e.g. 3 pictures select 301, which is index 1.
			gallery3d.setSelection(MyApp.getInstance().getAdbanners_pictures()
					.size() * 100 + 1);
		} else {
			gallery3d.setVisibility(View.GONE);
			gallery2d.setAdapter(new FenvatroMainGalleryAdapter(this,
					R.layout.main_image_list, MyApp.getInstance()
							.getAdbanners_pictures(),
					R.id.imageList_img, 1, gallery2d, heigth2, heigth));
			// 通过这个循环添加点（几个广告就有几个点）
			gallery2d_point = new RadioButton[MyApp.getInstance()
					.getAdbanners_pictures().size()];
			for (int i = 0; i < gallery2d_point.length; i++) {
				layout = (LinearLayout) inflater.inflate(
						R.layout.gallery_icon, null);
				gallery2d_point[i] = (RadioButton) layout
						.findViewById(R.id.gallery_radiobutton);
				// 设置点的属性，id=索引；布局大小；边沟大小；
				gallery2d_point[i].setId(i);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						Tool.dp2px(mContext, 13), Tool.dp2px(mContext, 13));
				layoutParams.setMargins(0, 0, 0, 0);
				gallery2d_point[i].setLayoutParams(layoutParams);
				// Dots only show the position; the gallery alone drives selection.
				gallery2d_point[i].setClickable(false);
				// A view that still has a parent cannot be added to another, so each button is
				// detached from its inflated wrapper before going into the RadioGroup.
				layout.removeView(gallery2d_point[i]);

				gallery2d_points.addView(gallery2d_point[i]);
			}
		}
	}
	
	//**************************************** gallery 选中监听 **************************//
	private class grallySelectListener implements AdapterView.OnItemSelectedListener {
		/**
		 * Maps the gallery position onto a dot, e.g. 4 dots and position 10 check dot 2; until
		 * initGralley builds the dots in 2D mode the array is null and nothing is checked.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// 按当前位置选中对应的点
			if (gallery2d_point != null)
				gallery2d_points.check(gallery2d_point[position
						% gallery2d_point.length].getId());// 当前点被选中
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	//************************************* 广告点击事件**********************//
	private class grallyClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {			
			// Ignores taps before getDataRunnable has filled the fields.
			if (mAdList == null || mAdPic == null) {
				return;
			}
			// Wraps over the picture count and uses the result to index mAdList.
			int pos = position % mAdPic.size();
			Adbanners ad = mAdList.get(pos);
			gotoActivity.gotoAdClick(ad);
		}		
	}

	//**************************************************自动滚动广告**********************************
	final Handler handler_gallery = new Handler() {
		public void handleMessage(Message msg) {
			// Synthetic down and up events stamped with the current uptime are passed with a
			// horizontal velocity of -800 and no vertical velocity, imitating a leftward swipe.
			MotionEvent eventup = MotionEvent.obtain(SystemClock.uptimeMillis(),

			SystemClock.uptimeMillis(),

			MotionEvent.ACTION_UP, 89.333336f, 265.33334f, 0);
			MotionEvent eventdown = MotionEvent.obtain(SystemClock.uptimeMillis(),

			SystemClock.uptimeMillis(),

			MotionEvent.ACTION_DOWN, 300.000f, 238.00003f, 0);

			// Uses the same mode test as initGralley, so it flings whichever gallery was made
			// visible.
			if (getResources().getString(R.string.Gallery_mode).equals("3")) {
				gallery3d.onFling(eventdown, eventup, -800, 0);
			} else {
				gallery2d.onFling(eventdown, eventup, -800, 0);
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 八秒后开始滚动，每五秒滚动一次
	 */
	private void autogallery() {
		mTime = new Timer();
		mTimeTask = new TimerTask() {
			public void run() {
				Message message = new Message();
				handler_gallery.sendMessage(message);
			}
		};

        // First run after 8 s, then every 5 s; the task runs on the Timer's own thread, so it only
        // posts a message and the fling happens on the main thread.
        mTime.schedule(mTimeTask, 8000,5000);
	}

	//******************************************** 主listview点击事件*********************//
	private class lvMainClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes mMenus directly, the same list handed to Main_listview_Adapter in
			// UIHandler.
			String jsonurl = mMenus.get(position).getJsonUrl();
			String title = mMenus.get(position).getTitle();
			int cg = mMenus.get(position).getCategory();
			Intent intent = gotoActivity.gotoJump(jsonurl, title, cg, false);
			startActivity(intent);
		}
	}

	//*********************************** 加载数据 ****************************************
	private class getDataRunnable implements Runnable {
		/**
		 * One Message per runnable instance, sent exactly once by run.
		 */
		Message msg = new Message();

		@Override
		public void run() {
			try {

				// Only reads lists already loaded into MyApp; the fields are written here off the
				// main thread and read later by UIHandler.
				mMenus = myApp.getMenus_list();
				mMenusPic = myApp.getMenus_pictures();
				mAdList = myApp.getAdbanners_list();
				mAdPic = myApp.getAdbanners_pictures();
				// The ad lists are not checked, so code 1 can be posted with no banners;
				// initGralley then returns early and only the list is filled.
				if (mMenus != null && mMenusPic != null) {
					msg.what = 1; // 列表数据就绪
					uiHandler.sendMessage(msg);
				} else {
					msg.what = 0; // 栏目为空
					uiHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception while reading is reported as -1 and shown as a load-failure toast.
				msg.what = -1;
				uiHandler.sendMessage(msg);
			}
		}

	}

	//******************************************** handler 传递信息 *************************//
	private class UIHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				Toast.makeText(mContext, "加载失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:
				Toast.makeText(mContext, "栏目为空！", Toast.LENGTH_SHORT)
						.show();
				break;
			// Banner first, then the list, both from the fields set by getDataRunnable.
			case 1:
				// 加载gallery及列表适配器
				initGralley();
				Main_listview_Adapter adapter = new Main_listview_Adapter(
						mContext, mMenus, mMenusPic);
				lvMain.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	}

	//******************************************** 指定文章监听 *****************//
	private class zdClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// The trimmed text is appended as-is to the shortcut prefix; empty input opens the
			// bare prefix.
			String url = myApp.getCommonVariable().getShortcutUrl() + etZd.getText().toString().trim();
			Intent intent = new Intent();
			intent.setClass(mContext, Web.class);
			intent.putExtra("url", url);
			// Web receives the URL, no bottom ad, and the app name as its title.
			intent.putExtra("AdBottom", false);
			intent.putExtra("title", getResources().getString(R.string.app_name));
			startActivity(intent);
			
		}

	}

}
