package com.obveria.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Stand-in back end. Every http:// request of the app arrives here through the JVM proxy setting;
 * a path whose last segment is a registered action key is answered by that action with the
 * envelope {"code":1|0,"message":…,"obj":…}; other paths go to the page handler with the longest
 * matching prefix. Data: stubs/server/data/*.json, one entry per file name, kept in memory.
 */
public class StubServer {
	/** Host and path of ShopApplication's SERVER_URL; every action key is served under it. */
	public static final String HOST = "www.mall-server.example";
	public static final String ACTION_PATH = "/pinshop/index.php/action/";

	/** Every key the app resolves through ac_base (AppAction, share_code and the web page keys). */
	static final String[] KEYS = { "a_game_url", "address_insert", "address_update", "area_list", "cate_list",
			"charts_product", "check_version", "class_one_cate", "class_zero_cate", "comment_insert", "del_collect",
			"del_collect_shop", "del_message_time", "del_my_address", "del_user_order", "edit_pass",
			"feed_back_list", "feedback", "goods_comment_list", "group_insert", "group_list", "index_data",
			"insert_order", "is_address", "mall_list", "mall_order", "my_address", "my_address_is", "my_collect",
			"my_collect_shop", "my_mall_order", "my_message", "my_order", "my_point_log", "new_shop_cate_list",
			"product_list", "product_list_list", "product_serch", "re_shop", "send_code", "share_code", "shop_cate",
			"shop_goods", "shop_list", "shop_sc", "shop_sc_state", "spe_list", "spike_list", "sweep", "u_integrl",
			"yz_edit_info", "yz_edit_pass", "yz_login", "yz_reg", "yz_upload_pic", "yz_about", "privacy", "help",
			"code_img", "yz_integral_message" };

	/** A request as the server received it. */
	public static class Request {
		public String method;
		public String path;
		/** Form fields, Base64-decoded; query parameters of a page, URL-decoded. */
		public final Map<String, String> fields = new LinkedHashMap<>();
		/** Form fields exactly as they arrived (before Base64 decoding). */
		public final Map<String, String> raw = new LinkedHashMap<>();
		/** Uploaded files: field name to bytes, and field name to file name. */
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public final Map<String, String> fileNames = new LinkedHashMap<>();

		/** The field's value, "" when absent. */
		public String get(String name) {
			String v = fields.get(name);
			return v == null ? "" : v;
		}
	}

	/** Answers an action; returns the envelope (see ok/fail). */
	public interface Action {
		JSONObject handle(Request req) throws Exception;
	}

	/** Answers a page: returns the HTML. */
	public interface Page {
		String handle(Request req) throws Exception;
	}

	private HttpServer http;
	private final Map<String, Action> actions = new LinkedHashMap<>();
	private final TreeMap<String, Page> pages = new TreeMap<>();
	private final JSONObject store = new JSONObject(true);
	/** Every action request received, in order (its path ends with the action key). */
	public final List<Request> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

	public static StubServer start() {
		StubServer s = new StubServer();
		s.load();
		s.registerAll();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.createContext("/", s::serve);
		s.http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.setProperty("http.nonProxyHosts", "");
		return s;
	}

	/** Stops answering; the proxy setting stays, so later requests fail fast instead of going out. */
	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	private void registerAll() {
		// ---- registration block: one line per area's actions ----
		AccountActions.register(this);
		WebActions.register(this);
		AddressActions.register(this);
		PointActions.register(this);
		OrderActions.register(this);
		ShopActions.register(this);
		CatalogActions.register(this);
		NearbyActions.register(this);
		HomeActions.register(this);
		// ---- end of registration block ----
	}

	// ---------------------------------------------------------------- API for the actions

	/** Registers an action key (also added to the ac_base key table). */
	public void action(String key, Action a) {
		actions.put(key, a);
	}

	/** Serves every path starting with prefix (e.g. "/pinshop/index.php/action/ac_order/shopping_cart"). */
	public void page(String prefix, Page p) {
		pages.put(prefix, p);
	}

	/** The absolute URL the key table gives for a key. */
	public static String url(String key) {
		return "http://" + HOST + ACTION_PATH + key;
	}

	/** The rows of the page the request asks for: pages of 10 from page 1; past the end, none. */
	public static <T> List<T> pageOf(List<T> all, Request req) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(req.get("page").trim()));
		} catch (NumberFormatException e) {
			page = 1;
		}
		return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
	}

	public static JSONObject ok(String message, Object obj) {
		return envelope(1, message, obj);
	}

	public static JSONObject fail(String message, Object obj) {
		return envelope(0, message, obj);
	}

	private static JSONObject envelope(int code, String message, Object obj) {
		JSONObject e = new JSONObject(true);
		e.put("code", code);
		e.put("message", message);
		e.put("obj", obj == null ? "" : obj);
		return e;
	}

	/** The data of stubs/server/data/&lt;name&gt;.json (or what an action put there). */
	public synchronized Object data(String name) {
		return store.get(name);
	}

	/** The array under name; created empty when absent. */
	public synchronized JSONArray array(String name) {
		if (!(store.get(name) instanceof JSONArray)) {
			store.put(name, new JSONArray());
		}
		return store.getJSONArray(name);
	}

	/** The object under name; created empty when absent. */
	public synchronized JSONObject object(String name) {
		if (!(store.get(name) instanceof JSONObject)) {
			store.put(name, new JSONObject(true));
		}
		return store.getJSONObject(name);
	}

	/** The first element of array name whose field equals value, or null. */
	public synchronized JSONObject find(String name, String field, String value) {
		for (Object o : array(name)) {
			JSONObject row = (JSONObject) o;
			if (value != null && value.equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** One more than the largest numeric value of field in array name, as a String. */
	public synchronized String nextId(String name, String field) {
		long max = 0;
		for (Object o : array(name)) {
			max = Math.max(max, ((JSONObject) o).getLongValue(field));
		}
		return String.valueOf(max + 1);
	}

	// ---------------------------------------------------------------- internals

	private void load() {
		File[] files = new File("stubs/server/data").listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.getName().endsWith(".json")) {
				try {
					String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
					store.put(f.getName().substring(0, f.getName().length() - 5),
							JSON.parse(text, com.alibaba.fastjson.parser.Feature.OrderedField));
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private JSONObject keyTable() {
		JSONObject table = new JSONObject(true);
		for (String k : KEYS) {
			table.put(k, url(k));
		}
		for (String k : actions.keySet()) {
			table.put(k, url(k));
		}
		return table;
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=UTF-8";
		String body;
		byte[] picture = null;
		try {
			Request req = parse(ex);
			String key = req.path.substring(req.path.lastIndexOf('/') + 1);
			Map.Entry<String, Page> page = pageFor(req.path);
			Action action = actions.get(key);
			if ("ac_base".equals(key)) {
				body = ok("", keyTable()).toJSONString();
			} else if (action != null) {
				requests.add(req);
				synchronized (this) {
					body = action.handle(req).toJSONString();
				}
			} else if (req.path.startsWith(UPLOADS)) {
				picture = picture(req.path.substring(UPLOADS.length()));
				type = picture == null ? "text/plain; charset=UTF-8" : "image/png";
				status = picture == null ? 404 : 200;
				body = "not found: " + req.path;
			} else if (page != null) {
				type = "text/html; charset=UTF-8";
				body = page.getValue().handle(req);
			} else {
				status = 404;
				type = "text/plain; charset=UTF-8";
				body = "not found: " + req.path;
			}
		} catch (Exception e) {
			status = 500;
			type = "text/plain; charset=UTF-8";
			body = String.valueOf(e);
		}
		byte[] out = picture != null ? picture : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Where uploaded pictures and the catalogue's pictures are served. */
	static final String UPLOADS = "/pinshop/uploads/";

	/**
	 * A picture under UPLOADS: an uploaded one (object "uploads": name → Base64 bytes), else for a
	 * .png name a 32x32 placeholder of one colour picked by the name; null when there is none.
	 */
	private byte[] picture(String name) throws IOException {
		Object uploaded;
		synchronized (this) {
			uploaded = object("uploads").get(name);
		}
		if (uploaded != null) {
			return Base64.getDecoder().decode(uploaded.toString());
		}
		if (!name.endsWith(".png")) {
			return null;
		}
		int w = 32, rgb = name.hashCode() & 0xFFFFFF;
		byte[] raw = new byte[w * (1 + w * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + w * 3) - 1;
			raw[i] = x < 0 ? 0 : (byte) (rgb >> (16 - 8 * (x % 3)));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
			d.write(raw);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(type.getBytes(StandardCharsets.US_ASCII));
		png.write(data);
		png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private Map.Entry<String, Page> pageFor(String path) {
		for (Map.Entry<String, Page> e : pages.descendingMap().entrySet()) {
			if (path.startsWith(e.getKey())) {
				return e;
			}
		}
		return null;
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.method = ex.getRequestMethod();
		req.path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.fields.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
				}
			}
		}
		byte[] body = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data")) {
			multipart(req, body, ct.substring(ct.indexOf("boundary=") + 9));
		} else if (body.length > 0) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					field(req, dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
				}
			}
		}
		return req;
	}

	private static void field(Request req, String name, String raw) {
		req.raw.put(name, raw);
		req.fields.put(name, new String(Base64.getDecoder().decode(raw), StandardCharsets.UTF_8));
	}

	private static void multipart(Request req, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = attr(headers, "name");
			String fileName = attr(headers, "filename");
			if (fileName != null) {
				req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				req.fileNames.put(name, fileName);
			} else if (name != null) {
				field(req, name, content);
			}
		}
	}

	private static String attr(String headers, String attr) {
		int i = headers.indexOf(" " + attr + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + attr + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + attr.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}
}
