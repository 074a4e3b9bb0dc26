package com.fenvatro.stub;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 广告网络的替身（stubs/）：不联网，只显示一条占位广告栏
 */
public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
		setTextColor(0xFFFFFFFF);
		setText("广告");
	}
}
