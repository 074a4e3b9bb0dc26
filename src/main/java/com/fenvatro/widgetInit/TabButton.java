/*
 * Tab indicator that shows a centered title with the given drawable resource above it at its
 * intrinsic size.
 */
package com.fenvatro.widgetInit;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 底部标签：图标在上，标题在下
 */
public class TabButton extends TextView {

	public TabButton(Context context, int drawable, String title) {
		super(context);
		setGravity(Gravity.CENTER);
		setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
		setText(title);
	}
}
