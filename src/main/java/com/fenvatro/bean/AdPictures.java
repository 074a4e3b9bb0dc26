/*
 * Holder with no setters for the parsed ad list and the ad width and height sent by the server;
 * JsonPrise.AdPicturesPrise builds it.
 */
package com.fenvatro.bean;

import java.util.ArrayList;

/**
 * 广告列表及广告图的宽高
 */
public class AdPictures {
	private ArrayList<Adbanners> Adbanners;
	private int AdWidth, AdHeight;

	public AdPictures(ArrayList<Adbanners> adbanners, int adWidth, int adHeight) {
		Adbanners = adbanners;
		AdWidth = adWidth;
		AdHeight = adHeight;
	}

	public ArrayList<Adbanners> getAdbanners() {
		return Adbanners;
	}

	public int getAdWidth() {
		return AdWidth;
	}

	public int getAdHeight() {
		return AdHeight;
	}
}
