/*
 * Shows a bitmap list in a Gallery as an endless strip by mapping every position onto the pictures
 * with a modulo.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenvatro.bean.Adbanners;

import java.util.ArrayList;

/**
 * 广告画廊：图片无限循环，位置对图片数取模
 */
public class GalleryAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<Bitmap> pictures;
	protected int width, height;

	public GalleryAdapter(Context context, ArrayList<Bitmap> pictures, ArrayList<Adbanners> ads, int width, int height) {
		this.context = context;
		this.pictures = pictures;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		// Reports an effectively unlimited count so the gallery never reaches an end while
		// scrolling.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position: with 3 pictures, position 7 gives 7 % 3 = 1, the second picture. An
		// empty list makes the modulo throw ArithmeticException, so pictures must not be empty.
		return pictures.get(position % pictures.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = new ImageView(context);
		// FIT_XY stretches the bitmap to exactly width by height and does not keep its aspect
		// ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setLayoutParams(new Gallery.LayoutParams(width, height));
		img.setImageBitmap((Bitmap) getItem(position));
		return img;
	}
}
