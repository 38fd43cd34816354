package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Points actions: mall_list, u_integrl, mall_order, my_point_log, my_mall_order, and the gift and
 * exchange-record pages, on data/points.json: gifts [{integral_id, integral_name, integral_pic,
 * integral_spec, integral_price, stock}], exchanges [{order_code, u_id, integral_id, num, u_name, tel,
 * pay_integral, order_state ("0" waiting, "1" handed out), add_time}], point_logs [{u_id, point_name,
 * point (signed change), add_time}]. The balance is the user's integral in data/users.json.
 */
public class PointActions {
	static final String GIFT_PAGE = StubServer.ACTION_PATH + "ac_integral/gift_info";
	static final String RECORD_PAGE = StubServer.ACTION_PATH + "ac_integral/exchange_info";

	public static void register(final StubServer s) {
		s.action("mall_list", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			int balance = user.getIntValue("integral");
			JSONArray list = new JSONArray();
			for (Object o : StubServer.pageOf(gifts(s), req)) {
				JSONObject g = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				for (String f : new String[] { "integral_id", "integral_pic", "integral_name", "integral_spec", "integral_price" }) {
					row.put(f, g.getString(f));
				}
				if (g.getIntValue("stock") <= 0) {
					row.put("result_type", "2");
					row.put("result", "已兑完");
				} else if (g.getIntValue("integral_price") > balance) {
					row.put("result_type", "0");
					row.put("result", "积分不足");
				} else {
					row.put("result_type", "1");
					row.put("result", "可兑换");
				}
				row.put("message_url", "http://" + StubServer.HOST + GIFT_PAGE + "?integral_id=" + g.getString("integral_id"));
				list.add(row);
			}
			JSONObject obj = new JSONObject(true);
			obj.put("integral", String.valueOf(balance));
			obj.put("mall_list", list);
			return StubServer.ok("", obj);
		});
		s.action("u_integrl", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			JSONObject obj = new JSONObject(true);
			obj.put("integral", user.getString("integral"));
			return StubServer.ok("", obj);
		});
		s.action("mall_order", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			JSONObject gift = gift(s, req.get("integral_id"));
			if (gift == null) {
				return StubServer.fail("礼品不存在", "");
			}
			int num = req.get("num").matches("\\d+") ? Integer.parseInt(req.get("num")) : 0;
			if (num < 1) {
				return StubServer.fail("兑换数量有误", "");
			}
			if (num > gift.getIntValue("stock")) {
				return StubServer.fail("礼品库存不足", "");
			}
			int cost = gift.getIntValue("integral_price") * num;
			int balance = user.getIntValue("integral");
			if (cost > balance) {
				return StubServer.fail("您的积分不足", "");
			}
			user.put("integral", String.valueOf(balance - cost));
			gift.put("stock", String.valueOf(gift.getIntValue("stock") - num));
			JSONObject ex = new JSONObject(true);
			ex.put("order_code", "JF" + (100000 + points(s).getJSONArray("exchanges").size() + 1));
			ex.put("u_id", user.getString("u_id"));
			ex.put("integral_id", gift.getString("integral_id"));
			ex.put("num", String.valueOf(num));
			ex.put("u_name", req.get("u_name"));
			ex.put("tel", req.get("tel"));
			ex.put("pay_integral", String.valueOf(cost));
			ex.put("order_state", "0");
			ex.put("add_time", now());
			points(s).getJSONArray("exchanges").add(ex);
			log(s, user.getString("u_id"), "兑换" + gift.getString("integral_name"), -cost);
			JSONObject obj = new JSONObject(true);
			obj.put("integral", user.getString("integral"));
			return StubServer.ok("兑换成功", obj);
		});
		s.action("my_point_log", req -> {
			JSONArray mine = new JSONArray();
			JSONArray logs = points(s).getJSONArray("point_logs");
			for (int i = logs.size() - 1; i >= 0; i--) {
				JSONObject l = logs.getJSONObject(i);
				if (l.getString("u_id").equals(req.get("u_id"))) {
					JSONObject row = new JSONObject(true);
					row.put("point_name", l.getString("point_name"));
					row.put("point", (l.getIntValue("point") > 0 ? "+" : "") + l.getString("point"));
					row.put("add_time", l.getString("add_time"));
					mine.add(row);
				}
			}
			return StubServer.ok("", StubServer.pageOf(mine, req));
		});
		s.action("my_mall_order", req -> {
			JSONArray mine = new JSONArray();
			JSONArray exchanges = points(s).getJSONArray("exchanges");
			for (int i = exchanges.size() - 1; i >= 0; i--) {
				JSONObject e = exchanges.getJSONObject(i);
				if (e.getString("u_id").equals(req.get("u_id"))) {
					JSONObject g = gift(s, e.getString("integral_id"));
					JSONObject row = new JSONObject(true);
					row.put("order_code", e.getString("order_code"));
					row.put("order_state", e.getString("order_state"));
					row.put("integral_pic", g.getString("integral_pic"));
					row.put("integral_name", g.getString("integral_name"));
					row.put("num", e.getString("num"));
					row.put("message_url", "http://" + StubServer.HOST + RECORD_PAGE + "?order_code=" + e.getString("order_code"));
					mine.add(row);
				}
			}
			return StubServer.ok("", StubServer.pageOf(mine, req));
		});
		s.page(GIFT_PAGE, req -> {
			synchronized (s) {
				JSONObject g = gift(s, req.get("integral_id"));
				if (g == null) {
					return html("礼品详情", "<p>礼品不存在</p>");
				}
				return html(g.getString("integral_name"), "<p>" + g.getString("integral_spec") + "</p><p>所需积分："
						+ g.getString("integral_price") + "</p><p id=\"stock\">剩余：" + g.getString("stock") + "</p>");
			}
		});
		s.page(RECORD_PAGE, req -> {
			synchronized (s) {
				for (Object o : points(s).getJSONArray("exchanges")) {
					JSONObject e = (JSONObject) o;
					if (e.getString("order_code").equals(req.get("order_code"))) {
						return html("兑换详情", "<p>兑换码：" + e.getString("order_code") + "</p><p>礼品："
								+ gift(s, e.getString("integral_id")).getString("integral_name") + " ×" + e.getString("num")
								+ "</p><p>消耗积分：" + e.getString("pay_integral") + "</p><p>收货人：" + e.getString("u_name") + " "
								+ e.getString("tel") + "</p><p>状态：" + ("0".equals(e.getString("order_state")) ? "未完成" : "已完成")
								+ "</p><p>时间：" + e.getString("add_time") + "</p>");
					}
				}
				return html("兑换详情", "<p>兑换记录不存在</p>");
			}
		});
	}

	/** Adds a line to the user's points log (point: the signed change). */
	static void log(StubServer s, String uid, String name, int point) {
		JSONObject l = new JSONObject(true);
		l.put("u_id", uid);
		l.put("point_name", name);
		l.put("point", String.valueOf(point));
		l.put("add_time", now());
		points(s).getJSONArray("point_logs").add(l);
	}

	static JSONObject points(StubServer s) {
		return s.object("points");
	}

	static JSONArray gifts(StubServer s) {
		return points(s).getJSONArray("gifts");
	}

	static JSONObject gift(StubServer s, String id) {
		for (Object o : gifts(s)) {
			if (((JSONObject) o).getString("integral_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
