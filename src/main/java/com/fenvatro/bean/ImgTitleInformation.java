/*
 * One entry of a picture list, parsed from JSON; only the bitmap can change after construction.
 */
package com.fenvatro.bean;

import android.graphics.Bitmap;

/**
 * 图片列表项：编号、标题、图片地址、价格，以及下载后的图片
 */
public class ImgTitleInformation {
	private int Id;
	private String Title, ImgUrl, Price;
	/**
	 * Null until the adapter's download finishes; the adapter starts a download whenever it finds
	 * null here.
	 */
	private Bitmap Picture;

	public ImgTitleInformation(int id, String title, String imgUrl, String price) {
		Id = id;
		Title = title;
		ImgUrl = imgUrl;
		Price = price;
	}

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getPrice() {
		return Price;
	}

	public Bitmap getPicture() {
		return Picture;
	}

	public void setPicture(Bitmap picture) {
		Picture = picture;
	}
}
