/*
 * Gallery adapter that wraps each ad bitmap in an inflated layout instead of a bare ImageView,
 * keeping the endless looping and item lookup of GalleryAdapter.
 */
package com.fenvatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 2D 广告画廊：每张图片放进 layout 的 imgId 里，占满宽度、高 heigth
 */
public class FenvatroMainGalleryAdapter extends GalleryAdapter {
	private int layout, imgId;

	public FenvatroMainGalleryAdapter(Context context, int layout, ArrayList<Bitmap> pictures, int imgId,
			int mode, Gallery gallery, int heigth2, int heigth) {
		// Width is always MATCH_PARENT; only the last height argument is passed on, and no ad list
		// is given.
		super(context, pictures, null, ViewGroup.LayoutParams.MATCH_PARENT, heigth);
		this.layout = layout;
		this.imgId = imgId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated for every position; convertView is not reused.
		View v = LayoutInflater.from(context).inflate(layout, parent, false);
		v.setLayoutParams(new Gallery.LayoutParams(width, height));
		((ImageView) v.findViewById(imgId)).setImageBitmap((Bitmap) getItem(position));
		return v;
	}
}
