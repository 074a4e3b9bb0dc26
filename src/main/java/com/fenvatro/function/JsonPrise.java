/*
 * Turns response bodies into bean objects with org.json. Required fields are read with get
 * methods, which throw JSONException when a key is missing or has the wrong type; optional parts
 * use opt methods. A failure anywhere stops the whole parse, so callers never get a partial list.
 */
package com.fenvatro.function;

import com.fenvatro.bean.AdPictures;
import com.fenvatro.bean.Adbanners;
import com.fenvatro.bean.Channel;
import com.fenvatro.bean.FenvatroCommonVariable;
import com.fenvatro.bean.ImgTitleInformation;
import com.fenvatro.bean.Menus;
import com.fenvatro.bean.Navigation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析服务器的 JSON 应答；空的或格式不对的应答抛出 JSONException
 */
public class JsonPrise {

	public static FenvatroCommonVariable CommonVariablePrise(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		ArrayList<Menus> menus = new ArrayList<Menus>();
		ArrayList<Navigation> navigation = new ArrayList<Navigation>();
		// optJSONArray returns null when Menus is missing or is not an array; the loop condition
		// then skips it and the list stays empty.
		JSONArray a = o.optJSONArray("Menus");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject m = a.getJSONObject(i);
			menus.add(new Menus(m.getString("Title"), m.getString("JsonUrl"), m.getInt("Category"), m.getString("ImgUrl")));
		}
		// Handled like Menus, so both lists in the result are non-null.
		a = o.optJSONArray("Navigation");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject m = a.getJSONObject(i);
			navigation.add(new Navigation(m.getString("Title"), m.getString("JsonUrl"), m.getInt("Category"), m.getString("ImgUrl")));
		}
		// ServerUrl may be absent and then becomes null; ShortcutUrl and LBSView are required.
		return new FenvatroCommonVariable(o.optString("ServerUrl", null), o.getString("ShortcutUrl"),
				o.getInt("LBSView"), menus, navigation);
	}

	public static AdPictures AdPicturesPrise(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// The ad array and both size fields are required here; GetList turns any failure into a
		// null result.
		JSONArray a = o.getJSONArray("Adbanners");
		ArrayList<Adbanners> ads = new ArrayList<Adbanners>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject ad = a.getJSONObject(i);
			ads.add(new Adbanners(ad.getString("Title"), ad.getString("AdUrl"), ad.getString("LinkUrl")));
		}
		return new AdPictures(ads, o.getInt("AdWidth"), o.getInt("AdHeight"));
	}

	public static ArrayList<Channel> ChannelPrise(String json) throws JSONException {
		// Expects a top-level array, not an object; an empty array gives an empty list.
		JSONArray a = new JSONArray(json);
		ArrayList<Channel> list = new ArrayList<Channel>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			list.add(new Channel(c.getInt("Id"), c.getString("Title"), c.getInt("KindId"), c.getInt("IsChild")));
		}
		return list;
	}

	public static ArrayList<ImgTitleInformation> PicturePrise(String json) throws JSONException {
		JSONArray a = new JSONArray(json);
		ArrayList<ImgTitleInformation> list = new ArrayList<ImgTitleInformation>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject p = a.getJSONObject(i);
			list.add(new ImgTitleInformation(p.getInt("Id"), p.getString("Title"), p.getString("ImgUrl"), p.getString("Price")));
		}
		return list;
	}

	public static int PagesPrise(String json) throws JSONException {
		return new JSONObject(json).getInt("Pages");
	}

	// 推送消息，每条为 {标题, 内容}
	public static ArrayList<String[]> PushPrise(String json) throws JSONException {
		// Each element needs string Title and Content; msg[0] holds the title and msg[1] the
		// content, and PushService passes them in that order.
		JSONArray a = new JSONArray(json);
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject m = a.getJSONObject(i);
			list.add(new String[] { m.getString("Title"), m.getString("Content") });
		}
		return list;
	}
}
