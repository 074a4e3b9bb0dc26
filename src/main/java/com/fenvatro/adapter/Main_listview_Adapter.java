/*
 * Menu list adapter that pairs each Menus entry with the bitmap at the same index in a separate
 * list, and draws them into the tubiao and title views of pic_list_item.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.bean.Menus;
import com.fenvatro.e201210311409213750.R;

import java.util.ArrayList;

/**
 * 首页菜单列表：每行一个菜单的图标和标题
 */
public class Main_listview_Adapter extends ArrayAdapter<Menus> {
	/**
	 * Indexed in step with the menu list, so it must hold at least as many bitmaps as there are
	 * menus, or get(position) throws IndexOutOfBoundsException.
	 */
	private ArrayList<Bitmap> pictures;

	public Main_listview_Adapter(Context context, ArrayList<Menus> menus, ArrayList<Bitmap> pictures) {
		super(context, R.layout.pic_list_item, menus);
		this.pictures = pictures;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.pic_list_item, parent, false);
		((ImageView) v.findViewById(R.id.tubiao)).setImageBitmap(pictures.get(position));
		((TextView) v.findViewById(R.id.title)).setText(getItem(position).getTitle());
		return v;
	}
}
