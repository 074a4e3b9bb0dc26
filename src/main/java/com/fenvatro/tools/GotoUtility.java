/*
 * Builds Intents for the app's screens from menu categories, ads, articles and picture lists, and
 * fills the url, title and AdBottom extras that Web and the list screens read. The appId and
 * serverUrl given at construction go into every server URL it builds. Only gotoAdClick starts an
 * activity itself; the other methods return the Intent for the caller to start.
 */
package com.fenvatro.tools;

import android.app.Activity;
import android.content.Intent;

import com.fenvatro.bean.Adbanners;
import com.fenvatro.content.ListPicture;
import com.fenvatro.content.ListTitle;
import com.fenvatro.content.Web;
import com.fenvatro.e201210311409213750.MainActivity;
import com.fenvatro.function.InternetURL;

/**
 * 跳转：按类别、栏目类型生成打开对应界面的 Intent。标题列表都用 ListTitle，网页都用 Web
 */
public class GotoUtility {
	private Activity activity;
	private String appId, serverUrl;

	public GotoUtility(Activity activity, String appId, String serverUrl) {
		this.activity = activity;
		this.appId = appId;
		this.serverUrl = serverUrl;
	}

	// 类别 -2 首页；其他负数（-4 LBS 等）是网页；其余是栏目列表
	public Intent gotoJump(String jsonurl, String title, int category, boolean AdBottom) {
		// Example: -2 opens MainActivity, -4 opens Web with jsonurl, and 0 or 5 opens ListTitle
		// with jsonurl.
		if (category == -2) {
			return new Intent(activity, MainActivity.class);
		}
		if (category < 0) {
			return gotoIntent(Web.class, jsonurl, title, AdBottom);
		}
		return gotoTitleList(jsonurl, title, AdBottom);
	}

	public void gotoAdClick(Adbanners ad) {
		// AdBottom false makes Web add its ad bar and back button.
		activity.startActivity(gotoIntent(Web.class, ad.getLinkUrl(), ad.getTitle(), false));
	}

	// 图集网页
	public Intent gotoPictures(String id, String title, boolean AdBottom) {
		return gotoIntent(Web.class, InternetURL.GetPageURL(serverUrl, id, appId), title, AdBottom);
	}

	// isList 为 true 时打开文章列表，否则打开单篇文章
	public Intent gotoArticalList(String title, int id, boolean AdBottom, boolean isList) {
		if (isList) {
			// Kind 0 is always passed for article lists.
			return gotoTitleList(InternetURL.GetListUrl(serverUrl, 0, id, true, appId), title, AdBottom);
		}
		// A single article opens as a web page built from its id; id 7 becomes the string "7".
		return gotoPictures(id + "", title, AdBottom);
	}

	public Intent gotoPictureList(String url, String title, int id, boolean AdBottom) {
		Intent intent = gotoIntent(ListPicture.class, url, title, AdBottom);
		// urlCount carries the page-count URL for the same id, and it uses the same page size of
		// 12 as the short GetPictureListURL.
		intent.putExtra("urlCount", InternetURL.GetPictureListPagesURL(serverUrl, id, appId));
		intent.putExtra("id", id);
		return intent;
	}

	public Intent gotoTitleList(String url, String title, boolean AdBottom) {
		return gotoIntent(ListTitle.class, url, title, AdBottom);
	}

	private Intent gotoIntent(Class<?> cls, String url, String title, boolean AdBottom) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("AdBottom", AdBottom);
		return intent;
	}
}
