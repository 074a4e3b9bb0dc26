/*
 * Shows a picture channel as a list or a grid and flips between them with a 3D rotation. A
 * refreshThread loads the first page from url and the page total from urlCount, then posts codes
 * to loadHandler, which sets what is visible: 1 is loading, 2 is the list, 3 is the grid, 0 is the
 * error view, 4 re-arms the list's "more" footer, and 5 removes it. Both adapters are built over
 * the shared ImgTitleInformation list. The field count holds the last page requested and Page
 * holds the page total; the list footer and the grid's pull-up footer each raise count by one and
 * fetch 12 items for that page. Tapping an item in either view opens that entry's pictures.
 */
package com.fenvatro.content;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.adapter.ListPicture_Grid_Adapter;
import com.fenvatro.adapter.ListPicture_List_Adapter;
import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.e201210311409213750.FenvatroActivity;
import com.fenvatro.e201210311409213750.R;
import com.fenvatro.function.GetList;
import com.fenvatro.tools.GotoUtility;
import com.fenvatro.tools.PullToRefreshView;
import com.fenvatro.tools.Rotate3dAnimation;

import java.util.ArrayList;

public class ListPicture extends FenvatroActivity implements
		PullToRefreshView.OnFooterRefreshListener {

	private RelativeLayout mLayout;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	/**
	 * Total number of pages, read from urlCount; compared against count to decide whether another
	 * page remains.
	 */
	private int Page;
	/**
	 * Shared by both adapters and replaced wholesale each time refreshThread runs.
	 */
	private ArrayList<ImgTitleInformation> ImgTitleInformation = new ArrayList<ImgTitleInformation>();
	private ListPicture_List_Adapter myListAdapter;
	private ListPicture_Grid_Adapter myGridAdapter;
	private ListView listview;
	private GridView gridview;
	private TextView loadError;
	private ProgressBar loading;
	private Button rightButton;
	private String urlCount,url,title;
	private View MoreView;
	/**
	 * count starts at 1 because the initial url load is page one, and it is decremented when a
	 * fetch fails. The parity of viewNum (taps on the toggle) picks the view: odd means grid, even
	 * means list.
	 */
	private int XML_Num, count = 1, viewNum = 0,Id;
	/**
	 * Each adapter is created once; later messages 2 and 3 only call notifyDataSetChanged.
	 */
	private Boolean isFirstOpenList=true,isFirstOpenGrid=true;
	private PullToRefreshView mPullToRefreshView; // 上拉刷新

	private ViewGroup mContainer; // 翻转
	/**
	 * When true, the back button is hidden and doubleBackToggle(true) is used instead of showing
	 * the ad view.
	 */
	private Boolean AdBottom;
	private MyApp myApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_list);

		myApp = (MyApp) this.getApplicationContext();// 获得appid
		
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		urlCount=intent.getStringExtra("urlCount");
		// Defaults to 1 when the extra is absent, and is passed unchanged to the list adapter.
		XML_Num = intent.getIntExtra("XML_NUM", 1);
		Id = intent.getIntExtra("id", 0);
		title = intent.getStringExtra("title");
		// getBoolean returns false when the key is missing.
		AdBottom = intent.getExtras().getBoolean("AdBottom");
				
		Button backButton = (Button) findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		// Stays hidden until message 2 has built the list, so the grid cannot be requested before
		// data exists.
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setBackgroundResource(R.drawable.pic_liebiao_h);
		rightButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Example: the first tap gives viewNum 1 and index 1, so the container flips to
				// the grid and message 3 builds it. The second tap gives 2 and index 0, which
				// flips back to the list.
				viewNum += 1;
				int index = viewNum % 2;
				// 处理按键事件
				switch (index) {
				case 0: // 翻转
					applyRotation(0, 0, 90);
					rightButton.setBackgroundResource(R.drawable.pic_liebiao_h);
					loadHandler.sendEmptyMessage(2);
					break;
				case 1:
					applyRotation(1, 0, 90);
					rightButton.setBackgroundResource(R.drawable.pic_liebiao);
					loadHandler.sendEmptyMessage(3);
					break;
				}
			}
		});

		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(title);

		// 在动画之间保留绘制缓存
		mContainer = (ViewGroup) findViewById(R.id.container);
		// Keeps the drawing cache during animations so the flip does not redraw children on every
		// frame.
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		listview = (ListView) findViewById(R.id.listview);
		gridview = (GridView) findViewById(R.id.gridview);
		loading = (ProgressBar) findViewById(R.id.loading);
		loadError = (TextView) findViewById(R.id.loadError);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// The pull-up footer belongs to the grid; onFooterRefresh loads further pages there.
		mPullToRefreshView.setOnFooterRefreshListener(this);

		if (!AdBottom) {
			addAdView(this, (LinearLayout) findViewById(R.id.ll_bottom),getResources().getColor(R.color.adcolor));
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ListPicture.this.finish();
				}
			});
			doubleBackToggle(false);
		} else {
			backButton.setVisibility(View.GONE);
			doubleBackToggle(true);
		}
		
		// Starts the first load; messages 1 and then 2 (or 0) arrive on the UI thread.
		new refreshThread().start();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,long id) {
				GotoUtility gotoClass =new GotoUtility(ListPicture.this,myApp.getAppId(),myApp.getServerUrl());
				// The position indexes the shared list directly, and the numeric id is passed on
				// as a string.
				Intent intent=gotoClass.gotoPictures(ImgTitleInformation.get(position).getId()+"",ImgTitleInformation.get(position).getTitle(),false);
				startActivity(intent); 
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,long id) {
				GotoUtility gotoClass =new GotoUtility(ListPicture.this,myApp.getAppId(),myApp.getServerUrl());
				Intent intent=gotoClass.gotoPictures(ImgTitleInformation.get(position).getId()+"",ImgTitleInformation.get(position).getTitle(),false);
				startActivity(intent); 
			}
		});

	}

	/**
	 * 底部更多
	 */
	private void GetMore() {
		// 添加“更多”栏目
		MoreView = LayoutInflater.from(this).inflate(R.layout.pic_list_more,null);
		// Inflated without a parent, then attached to the list only.
		mLayout = (RelativeLayout) MoreView.findViewById(R.id.more_layout);
		mProgressBar = (ProgressBar) MoreView.findViewById(R.id.more_progress);
		mTextView = (TextView) MoreView.findViewById(R.id.more_textview);

		mProgressBar.setEnabled(false);
		mTextView.setEnabled(false);

		mLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mProgressBar.setVisibility(View.VISIBLE);
				mTextView.setText(R.string.art_loadmsg_loading);
				// Disabled until message 4 arrives, so a second tap cannot start an overlapping
				// page fetch.
				mLayout.setEnabled(false);
				count++;
				new Thread(new moreRunable()).start();
			}

		});
		// Called from message 2 before setAdapter, because older ListView versions accept footers
		// only before an adapter is set.
		listview.addFooterView(MoreView);
	}

	/**
	 * 获取更多线程
	 */
	private class moreRunable implements Runnable {

		public void run() {
			try {
				// Requests page count with 12 items for channel Id; count was already incremented
				// by the footer click.
				ArrayList<ImgTitleInformation> data = GetList.GetPictureList(	MyApp.getInstance().getServerUrl(), count, 12, Id, "TD",MyApp.getInstance().getAppId()
				);
									
				// An empty or null page is treated like the last page, and the footer is removed.
				if (data == null || data.size() == 0) {
					loadHandler.sendEmptyMessage(5);  
				}else {
					for (int i = 0; i < data.size(); i++) {
						myListAdapter.addView(data.get(i));
					}
					// Example: with Page 3, count 2 sends 4 and keeps the footer, while count 3
					// sends 5 and removes it.
					if(count<Page){ 
						loadHandler.sendEmptyMessage(4); 
					}else{
						loadHandler.sendEmptyMessage(5); 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The failed page is asked for again on the next pull.
				count--;
				loadHandler.sendEmptyMessage(5);  
			}
		}
	};

	/**
	 * 异步刷新
	 */
	class refreshThread extends Thread {
		public void run() {
			try {
					 // Shows the spinner and clears any retry listener before the network calls.
					 loadHandler.sendEmptyMessage(1);
					 // Replaces the list instead of appending, so a retry starts again from the
					 // first page's contents.
					 ImgTitleInformation = GetList.GetPictureList(url);
					 Page = GetList.GetPictureListPages(urlCount);
					  
					 // Message 2 decides between showing the list and falling back to the error
					 // view when the result is empty.
					 loadHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					loadHandler.sendEmptyMessage(0);
					 e.printStackTrace();
				}
		}
	}


	/**
	 * Created on the UI thread, so the worker threads can update views only by posting codes here.
	 */
	private Handler loadHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides every content view and turns the error text into a retry button that starts a
			// fresh load.
			case 0:
				Log.i("titou_listPic", "load faile11");
				listview.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				loadError.setVisibility(View.VISIBLE);
				loadError.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						new refreshThread().start();
						Log.i("titou_listPic", "load faile12");
					}
				});
				Log.i("titou_listPic", "load faile1");
				break;
			case 1:
				listview.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.GONE);
				gridview.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				loadError.setVisibility(View.GONE); 
				// Removes the retry listener so taps during loading cannot start a second load.
				loadError.setOnClickListener(null);
				break;
			case 2: 
				// An empty result is routed to the error view through message 0.
				if (ImgTitleInformation == null	|| ImgTitleInformation.size() == 0) {
					Log.i("titou_listPic", "load faile1");
					loadHandler.sendEmptyMessage(0);
					Log.i("titou_listPic", "load faile2");
				} else {  
					if(isFirstOpenList){
						int[] list_textID = { R.id.title, R.id.price };
						myListAdapter = new ListPicture_List_Adapter(ListPicture.this, XML_Num,	ImgTitleInformation, R.id.tubiao, list_textID,
											listview);
						// With Page 1 no footer is added, because count is already 1.
						if (count < Page) {
							GetMore();
						}
						listview.setAdapter(myListAdapter);
						listview.setVisibility(View.VISIBLE);
						loading.setVisibility(View.GONE);
						isFirstOpenList=false; 
						// 列表就绪后才可切换到网格
						rightButton.setVisibility(View.VISIBLE);
					}else{ 
						myListAdapter.notifyDataSetChanged(); 
					}
				}
				break;
			case 3:
				if (ImgTitleInformation == null	|| ImgTitleInformation.size() == 0) {
					loadHandler.sendEmptyMessage(0);
				} else {
					// The grid is not made visible here; SwapViews does that halfway through the
					// flip.
					if(isFirstOpenGrid){ 
					myGridAdapter = new ListPicture_Grid_Adapter(ListPicture.this,	gridview, ImgTitleInformation);
					gridview.setAdapter(myGridAdapter);
					isFirstOpenGrid=false; 
					}else{ 
						myGridAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 4:
				// One more page loaded and pages remain, so the footer returns to its idle,
				// clickable state.
				mProgressBar.setVisibility(View.GONE);
				mTextView.setText(R.string.fenvatro_loadContent_more);
				mLayout.setEnabled(true);
				break;
			case 5:
				// Sent when no page remains or a fetch failed.
				listview.removeFooterView(MoreView);
				break;
			}
		};
	};
 

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before the check. Example: count 1 and Page 2 gives count 2, and that page
		// is fetched. With count 2 and Page 2, count becomes 3, the check fails, and the footer is
		// locked.
		count++;
		if (Page >= count) { 
			// Fetched on a worker thread. addView adds on the UI thread, and a failed page is
			// fetched again on the next pull.
			new Thread() {
				public void run() {
					ArrayList<ImgTitleInformation> data = new ArrayList<ImgTitleInformation>();
					try {
						// On failure count is restored and data stays as the empty list created
						// above, so the loop adds nothing.
						data = GetList.GetPictureList(myApp.getServerUrl(),count, 12, Id, "TD",myApp.getAppId());
					} catch (Exception e) {
						e.printStackTrace();
						count--;
					}

					for (int i = 0; i < data.size(); i++) {
						myGridAdapter.addView(data.get(i));
					}
				}
			}.start();

			// The footer indicator closes after one second whether or not the fetch has finished.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		} else {
			mPullToRefreshView.onFooterRefreshComplete(); 
			// No pages remain, so further pulls are blocked.
			mPullToRefreshView.lock();
		}

	}

	/**
	 * 翻转动画函数
	 * 
	 * @param position
	 *            0:翻转到列表;1:翻转到网格
	 * @param start
	 * @param end
	 */
	private void applyRotation(int position, float start, float end) { // 翻转
		// Find the center of the container
		final float centerX = mContainer.getWidth() / 2.0f;
		// Both centers come from the container's current size, so the flip pivots around its
		// middle.
		final float centerY = mContainer.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		// The first half lasts 500 ms and accelerates; the listener then swaps views and runs the
		// second half.
		rotation.setDuration(500);
		// Keeps the edge-on end state so the old view does not flash back before the swap.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));

		mContainer.startAnimation(rotation);
	}

	/**
	 * 翻转类
	 * 
	 * 为了在翻转的中途显示不同的view。开始动画是从0到90度，当90度时，调用SwapViews.而且再翻转回来
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posted rather than run inline, so the swap happens after the current animation
			// callback returns.
			mContainer.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 
	 * 其中你也可以为一些比较特殊的view这里设置显示效果
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			final float centerX = mContainer.getWidth() / 2.0f;
			final float centerY = mContainer.getHeight() / 2.0f;
			final Rotate3dAnimation rotation;

			// Position 1 shows the grid together with its pull-up container; position 0 shows the
			// list and hides the pull-up container.
			if (mPosition > 0) {
				listview.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY,
						310.0f, false); 
			} else {
				gridview.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.GONE);
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY,
						310.0f, false);
			}

			// The second half turns from -90 to 0 degrees over 500 ms and decelerates, finishing
			// the flip.
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			mContainer.startAnimation(rotation);
		}
	} 

}
