/*
 * Shows ImgTitleInformation items in a grid or list. It fills the title, and also the price when a
 * second text id is given, and loads each missing image on its own thread. The caller's list backs
 * the adapter, so add() appends to it. A finished download is stored on the item, so later views
 * of that item show the bitmap without another request. The AbsListView is kept only to post work
 * to the UI thread.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.e201210311409213750.R;
import com.fenvatro.tools.Tool;

import java.util.ArrayList;

/**
 * 图片网格：图片在后台线程下载，标题显示在 textIds 里。数据列表由调用者传入，列表与网格共用
 */
public class ListPicture_Grid_Adapter extends ArrayAdapter<ImgTitleInformation> {
	private int layout, imgId;
	private int[] textIds;
	private AbsListView view;

	public ListPicture_Grid_Adapter(Context context, GridView gridview, ArrayList<ImgTitleInformation> items) {
		// The grid layout gets a single text id, so getView fills the title but not the price.
		this(context, R.layout.pic_grid_item, items, R.id.tubiao, new int[] { R.id.title }, gridview);
	}

	protected ListPicture_Grid_Adapter(Context context, int layout, ArrayList<ImgTitleInformation> items,
			int imgId, int[] textIds, AbsListView view) {
		super(context, layout, items);
		this.layout = layout;
		this.imgId = imgId;
		this.textIds = textIds;
		this.view = view;
	}

	// 可在任意线程调用：在界面线程加入共用列表并刷新
	public void addView(final ImgTitleInformation item) {
		// add changes the backing list and notifies observers, so post defers it onto the view's
		// thread even when a loader thread calls.
		view.post(new Runnable() {
			public void run() {
				add(item);
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given, so the text, image and tag below must be
		// overwritten for every position.
		View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		final ImgTitleInformation item = getItem(position);
		((TextView) v.findViewById(textIds[0])).setText(item.getTitle());
		if (textIds.length > 1) {
			((TextView) v.findViewById(textIds[1])).setText(item.getPrice());
		}
		final ImageView img = (ImageView) v.findViewById(imgId);
		// The tag records which item this ImageView shows now; the download callback compares
		// against it.
		img.setTag(item);
		// Set even when null, which clears a bitmap left over from a recycled row.
		img.setImageBitmap(item.getPicture());
		if (item.getPicture() == null) {
			new Thread() {
				public void run() {
					// Runs off the UI thread and takes the app id from the MyApp singleton.
					final Bitmap picture = Tool.GetInternetImg(item.getImgUrl(), MyApp.getInstance().getAppId(), getContext());
					img.post(new Runnable() {
						public void run() {
							// Stored on the item whichever row now shows it, so the next getView
							// for this item uses it directly.
							item.setPicture(picture);
							// 行已被复用给别的项时不再设置
							if (img.getTag() == item) {
								img.setImageBitmap(picture);
							}
						}
					});
				}
			}.start();
		}
		return v;
	}
}
