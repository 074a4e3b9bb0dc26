/*
 * Static helpers that convert dp to pixels using the display density and fetch and decode an image
 * over HTTP, giving null on any failure.
 */
package com.fenvatro.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 工具：尺寸换算与网络图片
 */
public class Tool {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 is 4.5, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 下载并解码图片，失败时返回 null
	public static Bitmap GetInternetImg(String url, String appId, Context context) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream gives null for data that isn't an image, so that case also returns
				// null.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
