/*
 * Each method builds a URL, fetches it with HttpURLConnectionGetUnit and hands the body to the
 * matching JsonPrise parser. Network errors, non-200 replies and bad JSON reach the caller as
 * exceptions, except for ads, where they become null.
 */
package com.fenvatro.function;

import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.ImgTitleInformation;

import java.util.ArrayList;

/**
 * 请求并解析服务器数据
 */
public class GetList {

	/**
	 * Throws on any connect, HTTP status or JSON failure.
	 */
	public static FenvatroCommonVariable GetFenvatroCommonVariable(String url, String appId) throws Exception {
		return JsonPrise.CommonVariablePrise(HttpURLConnectionGetUnit.httpget(InternetURL.GetCommonVariableURL(url, appId)));
	}

	// 广告不是必需的，取不到时返回 null
	public static AdPictures GetAdPictures(String url, String appId) {
		try {
			return JsonPrise.AdPicturesPrise(HttpURLConnectionGetUnit.httpget(InternetURL.GetAdPicturesURL(url, appId)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes a ready URL, such as one built by InternetURL.GetPictureListURL.
	 */
	public static ArrayList<ImgTitleInformation> GetPictureList(String url) throws Exception {
		return JsonPrise.PicturePrise(HttpURLConnectionGetUnit.httpget(url));
	}

	public static ArrayList<ImgTitleInformation> GetPictureList(String server, int page, int size, int id,
			String type, String appId) throws Exception {
		return GetPictureList(InternetURL.GetPictureListURL(server, page, size, id, type, appId));
	}

	/**
	 * Expects a JSON object with an integer Pages field.
	 */
	public static int GetPictureListPages(String url) throws Exception {
		return JsonPrise.PagesPrise(HttpURLConnectionGetUnit.httpget(url));
	}
}
