package com.fenvatro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容服务器的替身（stubs/，仅用 JDK）：在本机回环地址上，按 stubs/data/site.tsv 的数据回答
 * InternetURL 生成的每个地址；图片取自 stubs/data/。端口由系统属性 port 设定，默认 8390。
 * 推送消息由 push/send?appId=&title=&content= 排队，push?appId= 取走，每条只给一次。
 * 启动：java stubs/server/com/fenvatro/stub/ContentServer.java
 */
public class ContentServer {
	private final Path data;
	private final List<String[]> rows = new ArrayList<>();
	private final Map<String, List<String>> pushes = new HashMap<>();
	private final HttpServer server;

	public ContentServer(int port, Path data) throws IOException {
		this.data = data;
		for (String line : Files.readAllLines(data.resolve("site.tsv"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("port", 8390);
		new ContentServer(port, Paths.get("stubs/data"));
		System.out.println("content server on http://127.0.0.1:" + port + "/");
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			String[] p = kv.split("=", 2);
			q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
		}
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		String path = ex.getRequestURI().getPath().substring(1);
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			if (path.startsWith("img/")) {
				type = "image/png";
				body = Files.readAllBytes(data.resolve(path.substring(4)));
			} else if (path.equals("page")) {
				type = "text/html; charset=utf-8";
				body = page(q.get("id")).getBytes(StandardCharsets.UTF_8);
			} else {
				body = json(path, q, base).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(404, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String json(String path, Map<String, String> q, String base) {
		switch (path) {
		case "config":
			return "{\"ServerUrl\":" + str(base) + ",\"ShortcutUrl\":" + str(base + "page?id=") + ",\"LBSView\":" + set("LBSView")
					+ ",\"Menus\":" + menus("menu", base) + ",\"Navigation\":" + menus("nav", base) + "}";
		case "ads": {
			List<String> ads = new ArrayList<>();
			for (String[] r : rows("ad")) {
				ads.add("{\"Title\":" + str(r[1]) + ",\"AdUrl\":" + str(base + "img/" + r[2]) + ",\"LinkUrl\":" + str(base + r[3]) + "}");
			}
			return "{\"AdWidth\":" + set("AdWidth") + ",\"AdHeight\":" + set("AdHeight") + ",\"Adbanners\":" + ads + "}";
		}
		case "list": {
			// isList=true：栏目下的文章；否则：子栏目
			List<String> list = new ArrayList<>();
			for (String[] r : children(Boolean.parseBoolean(q.get("isList")) ? "article" : "channel", q.get("id"))) {
				list.add("{\"Id\":" + r[1] + ",\"Title\":" + str(r[4]) + ",\"KindId\":" + r[3] + ",\"IsChild\":"
						+ (children("channel", r[1]).isEmpty() ? 0 : 1) + "}");
			}
			return list.toString();
		}
		case "pictures": {
			// 第 page 页（从 1 起），每页 size 条
			List<String[]> all = children("picture", q.get("id"));
			int size = Integer.parseInt(q.get("size")), from = (Integer.parseInt(q.get("page")) - 1) * size;
			List<String> list = new ArrayList<>();
			for (String[] r : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
				list.add("{\"Id\":" + r[1] + ",\"Title\":" + str(r[4]) + ",\"ImgUrl\":" + str(base + "img/" + r[6]) + ",\"Price\":" + str(r[5]) + "}");
			}
			return list.toString();
		}
		case "pages": {
			int size = Integer.parseInt(q.get("size"));
			return "{\"Pages\":" + (children("picture", q.get("id")).size() + size - 1) / size + "}";
		}
		case "push":
			synchronized (pushes) {
				List<String> list = pushes.remove(q.get("appId"));
				return list == null ? "[]" : list.toString();
			}
		case "push/send":
			synchronized (pushes) {
				pushes.computeIfAbsent(q.get("appId"), k -> new ArrayList<>())
						.add("{\"Title\":" + str(q.get("title")) + ",\"Content\":" + str(q.get("content")) + "}");
			}
			return "{}";
		default:
			throw new IllegalArgumentException(path);
		}
	}

	// 文章、栏目或图片的网页
	private String page(String id) {
		for (String[] r : rows) {
			if (r.length > 4 && r[1].equals(id)) {
				return "<html><body><h1>" + r[4] + "</h1><p>" + (r.length > 5 ? r[5] : "") + "</p>"
						+ (r.length > 6 ? "<img src=\"img/" + r[6] + "\">" : "") + "</body></html>";
			}
		}
		throw new IllegalArgumentException(id);
	}

	private String menus(String kind, String base) {
		List<String> list = new ArrayList<>();
		for (String[] r : rows(kind)) {
			list.add("{\"Title\":" + str(r[1]) + ",\"Category\":" + r[2] + ",\"JsonUrl\":" + str(base + r[3]) + ",\"ImgUrl\":" + str(base + "img/" + r[4]) + "}");
		}
		return list.toString();
	}

	private List<String[]> rows(String kind) {
		List<String[]> list = new ArrayList<>();
		for (String[] r : rows) {
			if (r[0].equals(kind)) {
				list.add(r);
			}
		}
		return list;
	}

	private List<String[]> children(String kind, String parent) {
		List<String[]> list = new ArrayList<>();
		for (String[] r : rows(kind)) {
			if (r[2].equals(parent)) {
				list.add(r);
			}
		}
		return list;
	}

	private String set(String name) {
		for (String[] r : rows("set")) {
			if (r[1].equals(name)) {
				return r[2];
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
