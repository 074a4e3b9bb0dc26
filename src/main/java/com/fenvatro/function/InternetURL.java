/*
 * Builds each server endpoint by joining strings onto the server prefix. Parameters go in exactly
 * as given.
 */
package com.fenvatro.function;

/**
 * 服务器各接口地址，server 以 / 结尾
 */
public class InternetURL {

	// 应用配置
	public static String GetCommonVariableURL(String server, String appId) {
		return server + "config?appId=" + appId;
	}

	// 广告列表
	public static String GetAdPicturesURL(String server, String appId) {
		return server + "ads?appId=" + appId;
	}

	// 栏目 id 的子栏目，isList 为 true 时是其文章列表
	public static String GetListUrl(String server, int kindId, int id, boolean isList, String appId) {
		// Example: kind 0, id 5, isList true gives server + "list?kind=0&id=5&isList=true&appId="
		// + appId.
		return server + "list?kind=" + kindId + "&id=" + id + "&isList=" + isList + "&appId=" + appId;
	}

	// 图片列表第 page 页，每页 12 条
	public static String GetPictureListURL(String server, int page, int id, String appId) {
		// Fixes size 12 and type TD: page 2, id 5 gives server +
		// "pictures?page=2&size=12&id=5&type=TD&appId=" + appId.
		return GetPictureListURL(server, page, 12, id, "TD", appId);
	}

	public static String GetPictureListURL(String server, int page, int size, int id, String type, String appId) {
		return server + "pictures?page=" + page + "&size=" + size + "&id=" + id + "&type=" + type + "&appId=" + appId;
	}

	// 图片列表页数，每页 12 条
	public static String GetPictureListPagesURL(String server, int id, String appId) {
		// Its size of 12 must match the page size of the list requests, or the page count will not
		// fit the pages fetched.
		return server + "pages?size=12&id=" + id + "&appId=" + appId;
	}

	// 文章、图集等的网页
	public static String GetPageURL(String server, String id, String appId) {
		return server + "page?id=" + id + "&appId=" + appId;
	}

	// 推送消息
	public static String GetPushURL(String server, String appId) {
		return server + "push?appId=" + appId;
	}
}
