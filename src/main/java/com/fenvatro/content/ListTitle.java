/*
 * Shows the child channels of a channel as a title list and opens each one by its kind. A
 * refreshThread downloads url with httpget, parses it with JsonPrise.ChannelPrise into the channel
 * list, and posts 1, then 2 or 0, to loadHandler, which switches between the spinner, the list and
 * a tappable error view. A tap opens an article list, a picture list or another title list,
 * depending on the channel's child flag and kind id.
 */
package com.fenvatro.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.adapter.List_Title_Adapter;
import com.fenvatro.bean.Channel;
import com.fenvatro.e201210311409213750.FenvatroActivity;
import com.fenvatro.e201210311409213750.R;
import com.fenvatro.function.HttpURLConnectionGetUnit;
import com.fenvatro.function.InternetURL;
import com.fenvatro.function.JsonPrise;
import com.fenvatro.tools.GotoUtility;

import java.util.ArrayList;

/**
 * 栏目标题列表，启动时传入 url、XML_NUM 列表类型、title 标题和 AdBottom
 */
public class ListTitle extends FenvatroActivity {

	private ListView listview;
	private String url,title; 
	private int XML_NUM;
	private Boolean AdBottom;
	private MyApp myApp;
	private List_Title_Adapter adapter;
	private ProgressBar loading;
	private TextView loadError;
	/**
	 * Replaced by the worker thread on each load; the adapter created in message 2 reads it.
	 */
	private ArrayList<Channel> channel = new ArrayList<Channel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_title);

		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		XML_NUM = intent.getIntExtra("XML_NUM", 1);
		// Defaults to false when the extra is absent, which shows the ad view and the back button.
		AdBottom = intent.getExtras().getBoolean("AdBottom",false);
		title = intent.getStringExtra("title"); 
 
		myApp = (MyApp) this.getApplicationContext();// 获得appid

		Button backButton = (Button) findViewById(R.id.backButton);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.INVISIBLE);
		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(title); 
		
		if (!AdBottom) { 
			addAdView(this, (LinearLayout) findViewById(R.id.ll_bottom),getResources().getColor(R.color.adcolor));
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					ListTitle.this.finish();
				}
				
			});
			doubleBackToggle(false);
		} else {
			backButton.setVisibility(View.GONE);
			doubleBackToggle(true);
		}

		listview = (ListView) findViewById(R.id.listview);
		loading = (ProgressBar) findViewById(R.id.loading);
		loadError = (TextView) findViewById(R.id.loadError);
		// The retry listener stays attached, so each tap on the error text starts a new load.
		loadError.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new refreshThread().start();
			}
		});
		
		// Initial load; the item listener below reads channel only after message 2 has set an
		// adapter over it.
		new refreshThread().start();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> a, View v, int position,long id) {
				Intent intent;
				GotoUtility gotoClass =new GotoUtility(ListTitle.this,myApp.getAppId(),myApp.getServerUrl());
				// A channel without children opens by kind. Kinds 0 and 3 open an article list,
				// with the last flag true only for kind 0. Kind 1 opens a picture list starting at
				// page 1. Other kinds open nothing.
				if (channel.get(position).getIsChild()==0) {
					switch (channel.get(position).getKindId()) {
					case 0:
					case 3: 
						intent=gotoClass.gotoArticalList(channel.get(position).getTitle(), channel.get(position).getId(), false,channel.get(position).getKindId()==0 );
						break;
					case 1: 
						intent=gotoClass.gotoPictureList(InternetURL.GetPictureListURL(myApp.getServerUrl(), 1, channel.get(position).getId(), myApp.getAppId()), channel.get(position).getTitle(),channel.get(position).getId(), false);
						break; 
					default:
						return;
					}
					ListTitle.this.startActivity(intent);
				}else{
					// A channel with children opens another title list built from its kind id and
					// id.
					intent=gotoClass.gotoTitleList(InternetURL.GetListUrl(myApp.getServerUrl(), channel.get(position).getKindId(),channel.get(position).getId(), false, myApp.getAppId()), channel.get(position).getTitle(), false);
					ListTitle.this.startActivity(intent);
				} 
				
			}});
	}

	/**
	 * 异步刷新
	 */
	private class refreshThread extends Thread {
		public void run() {
			try {
				loadHandler.sendEmptyMessage(1);

				// Any network or parse exception lands in the catch block and shows the error
				// view.
				String getData = HttpURLConnectionGetUnit.httpget(url);
				channel = JsonPrise.ChannelPrise(getData);
				
				loadHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				loadHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
	}

	private Handler loadHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			// Codes 0, 1 and 2 are sent only by refreshThread and by case 2 itself.
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				listview.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				loadError.setVisibility(View.VISIBLE);
				break;
			case 1:
				listview.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				loadError.setVisibility(View.GONE);
				break;
			case 2:
				// An empty or null parse result is treated like a failed load.
				if (channel == null || channel.size() == 0) {
					loadHandler.sendEmptyMessage(0);
				} else {
					int[] list_textID = { R.id.title };
					// A new adapter is created on every successful load, so a retry replaces the
					// earlier one.
					adapter = new List_Title_Adapter(ListTitle.this,
							XML_NUM, channel, list_textID); 
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
					loading.setVisibility(View.GONE);
					loadError.setVisibility(View.GONE); 
				}
				break;
			 
			}
		};
	}; 
 
}
