/*
 * Lists Channel titles in the list_title_item layout and reuses row views where it can.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvatro.bean.Channel;
import com.fenvatro.e201210311409213750.R;

import java.util.ArrayList;

/**
 * 栏目标题列表：每行一个栏目标题，显示在 textIds[0] 里
 */
public class List_Title_Adapter extends ArrayAdapter<Channel> {
	/**
	 * Only the first id is read; it names the TextView that gets each channel title.
	 */
	private int[] textIds;

	public List_Title_Adapter(Context context, int XML_NUM, ArrayList<Channel> channels, int[] textIds) {
		super(context, R.layout.list_title_item, channels);
		this.textIds = textIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, so only the title text needs resetting.
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.list_title_item, parent, false);
		((TextView) v.findViewById(textIds[0])).setText(getItem(position).getTitle());
		return v;
	}
}
