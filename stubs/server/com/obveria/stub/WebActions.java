package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * Me-side actions and pages: feedback, feed_back_list, my_message, del_message_time, yz_edit_info,
 * yz_upload_pic, a_game_url, check_version; the page keys (yz_about, privacy, help, code_img,
 * yz_integral_message), ac_shop_info/wantshop, the turntable game and the message/feedback detail
 * pages. Data: data/feedback.json, data/messages.json, data/web.json (version, prizes, page texts);
 * users in data/users.json; uploaded pictures in the object "uploads" (file name → Base64 bytes),
 * which StubServer serves under UPLOADS.
 */
public class WebActions {
	static final String WEB = StubServer.ACTION_PATH + "ac_web/";

	public static void register(final StubServer s) {
		s.action("feedback", req -> {
			if (user(s, req) == null) {
				return StubServer.fail("请先登录", "");
			}
			if (req.get("feed_desc").trim().isEmpty()) {
				return StubServer.fail("请输入反馈内容", "");
			}
			JSONObject row = new JSONObject(true);
			row.put("feed_id", s.nextId("feedback", "feed_id"));
			row.put("u_id", req.get("u_id"));
			row.put("feed_desc", req.get("feed_desc").trim());
			row.put("add_time", PointActions.now());
			row.put("reply", "");
			s.array("feedback").add(row);
			return StubServer.ok("感谢您的反馈", "");
		});
		s.action("feed_back_list", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject row : newestFirst(s, "feedback", req.get("u_id"))) {
				JSONObject item = new JSONObject(true);
				for (String f : new String[] { "feed_id", "feed_desc", "add_time", "u_id" }) {
					item.put(f, row.getString(f));
				}
				item.put("is_return", row.getString("reply").isEmpty() ? "未回复" : "已回复");
				item.put("message_url", "http://" + StubServer.HOST + WEB + "feedback_detail?feed_id=" + row.getString("feed_id"));
				out.add(item);
			}
			return StubServer.ok("", out);
		});
		s.action("my_message", req -> {
			JSONArray all = new JSONArray();
			for (JSONObject row : newestFirst(s, "messages", req.get("u_id"))) {
				JSONObject item = new JSONObject(true);
				for (String f : new String[] { "message_id", "title", "add_time" }) {
					item.put(f, row.getString(f));
				}
				item.put("message_url", "http://" + StubServer.HOST + WEB + "message_detail?message_id=" + row.getString("message_id"));
				all.add(item);
			}
			return StubServer.ok("", StubServer.pageOf(all, req));
		});
		s.action("del_message_time", req -> {
			if (user(s, req) == null) {
				return StubServer.fail("请先登录", "");
			}
			s.array("messages").removeIf(o -> req.get("u_id").equals(((JSONObject) o).getString("u_id")));
			return StubServer.ok("消息已清空", "");
		});
		s.action("yz_edit_info", req -> {
			JSONObject user = user(s, req);
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			if (req.get("user_nickname").trim().isEmpty() || !req.get("sex").matches("[01]")) {
				return StubServer.fail("请输入昵称和性别", "");
			}
			user.put("user_nickname", req.get("user_nickname").trim());
			user.put("sex", req.get("sex"));
			return StubServer.ok("修改成功", "");
		});
		s.action("yz_upload_pic", req -> {
			JSONObject user = user(s, req);
			byte[] pic = req.files.get("pic");
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			if (pic == null || pic.length == 0) {
				return StubServer.fail("请选择图片", "");
			}
			String name = req.fileNames.get("pic");
			name = "head_" + user.getString("u_id") + "_" + (s.object("uploads").size() + 1)
					+ (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
			s.object("uploads").put(name, Base64.getEncoder().encodeToString(pic));
			user.put("user_pic", "http://" + StubServer.HOST + StubServer.UPLOADS + name);
			JSONObject obj = new JSONObject(true);
			obj.put("user_pic", user.getString("user_pic"));
			return StubServer.ok("头像上传成功", obj);
		});
		s.action("a_game_url", req -> {
			JSONObject obj = new JSONObject(true);
			obj.put("url", "http://" + StubServer.HOST + WEB + "turntable");
			return StubServer.ok("", obj);
		});
		s.action("check_version", req -> {
			JSONObject latest = ((JSONObject) s.data("web")).getJSONObject("version");
			String sent = req.get("version");
			boolean newer = !sent.matches("\\d+") || Integer.parseInt(sent) < latest.getIntValue("version_code");
			JSONObject obj = new JSONObject(true);
			obj.put("is_update", newer ? "1" : "0");
			obj.putAll(latest);
			return StubServer.ok("", obj);
		});
		JSONObject pages = ((JSONObject) s.data("web")).getJSONObject("pages");
		for (final String key : pages.keySet()) {
			final JSONObject page = pages.getJSONObject(key);
			s.page(key.equals("wantshop") ? StubServer.ACTION_PATH + "ac_shop_info/wantshop" : StubServer.ACTION_PATH + key,
					req -> html(page.getString("title"), "<p>" + esc(page.getString("body")) + "</p>"));
		}
		s.page(WEB + "message_detail", req -> {
			JSONObject row = s.find("messages", "message_id", req.get("message_id"));
			return row == null ? html("消息详情", "<p>该消息已删除</p>")
					: html(row.getString("title"), "<p>" + esc(row.getString("add_time")) + "</p><p>" + esc(row.getString("content")) + "</p>");
		});
		s.page(WEB + "feedback_detail", req -> {
			JSONObject row = s.find("feedback", "feed_id", req.get("feed_id"));
			return row == null ? html("详情", "<p>该反馈不存在</p>")
					: html("我的反馈", "<p>" + esc(row.getString("feed_desc")) + "</p><p>回复："
							+ esc(row.getString("reply").isEmpty() ? "暂无回复" : row.getString("reply")) + "</p>");
		});
		s.page(WEB + "turntable", req -> {
			JSONObject user = user(s, req);
			if (user == null) {
				return html("开心大转盘", "<p>请登录后参与抽奖</p>");
			}
			JSONArray prizes = ((JSONObject) s.data("web")).getJSONArray("prizes");
			StringBuilder list = new StringBuilder();
			for (Object p : prizes) {
				list.append("<li>").append(esc(p.toString())).append("</li>");
			}
			return html("开心大转盘", "<p id=\"who\">" + esc(user.getString("user_nickname")) + "，点击开始抽奖</p><ul>" + list
					+ "</ul><button onclick=\"var l=document.getElementsByTagName('li');document.getElementById('who').innerHTML="
					+ "'恭喜获得：'+l[Math.floor(Math.random()*l.length)].innerHTML\">开始抽奖</button>");
		});
	}

	private static JSONObject user(StubServer s, StubServer.Request req) {
		return s.find("users", "u_id", req.get("u_id"));
	}

	/** The rows of array name that belong to u_id, last added first. */
	private static java.util.List<JSONObject> newestFirst(StubServer s, String name, String uId) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (Object o : s.array(name)) {
			if (uId.equals(((JSONObject) o).getString("u_id"))) {
				out.add(0, (JSONObject) o);
			}
		}
		return out;
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
