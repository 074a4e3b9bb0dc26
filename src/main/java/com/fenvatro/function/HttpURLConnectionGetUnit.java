/*
 * Sends a GET request and returns the reply body decoded as UTF-8; it throws IOException for any
 * status other than 200.
 */
package com.fenvatro.function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求，返回 UTF-8 正文；非 200 的应答作为失败抛出
 */
public class HttpURLConnectionGetUnit {

	public static String httpget(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are 10 s; a stalled connect or read throws SocketTimeoutException, which
		// is an IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " : " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Collects raw bytes and decodes once at the end, so a multi-byte UTF-8 character
			// split across two reads stays whole.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on every exception path.
			conn.disconnect();
		}
	}
}
