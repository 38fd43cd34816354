package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Address actions: my_address, is_address, address_insert, address_update, del_my_address,
 * my_address_is, on data/addresses.json. An address: address_id, u_id, address (street/house),
 * address_info (region), consignee, phone_tel, lat, lng, type ("1" = the user's default, kept in
 * step with the user's address_id in data/users.json).
 */
public class AddressActions {

	public static void register(final StubServer s) {
		s.action("my_address", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			return StubServer.ok("", StubServer.pageOf(mine(s, user), req));
		});
		s.action("is_address", req -> {
			JSONObject row = owned(s, req);
			if (row == null) {
				return StubServer.fail("地址不存在", "");
			}
			setDefault(s, row);
			return StubServer.ok("设置成功", "");
		});
		s.action("address_insert", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			String bad = check(req);
			if (bad != null) {
				return StubServer.fail(bad, "");
			}
			JSONObject row = new JSONObject(true);
			row.put("address_id", s.nextId("addresses", "address_id"));
			row.put("u_id", user.getString("u_id"));
			fill(row, req);
			row.put("type", "0");
			s.array("addresses").add(row);
			if (mine(s, user).size() == 1) {
				setDefault(s, row);
			}
			return StubServer.ok("添加成功", id(row));
		});
		s.action("address_update", req -> {
			JSONObject row = owned(s, req);
			if (row == null) {
				return StubServer.fail("地址不存在", "");
			}
			String bad = check(req);
			if (bad != null) {
				return StubServer.fail(bad, "");
			}
			fill(row, req);
			return StubServer.ok("修改成功", id(row));
		});
		s.action("del_my_address", req -> {
			JSONObject row = owned(s, req);
			if (row == null) {
				return StubServer.fail("地址不存在", "");
			}
			s.array("addresses").remove(row);
			if ("1".equals(row.getString("type"))) {
				s.find("users", "u_id", row.getString("u_id")).put("address_id", "");
			}
			return StubServer.ok("删除成功", "");
		});
		s.action("my_address_is", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			for (Object o : mine(s, user)) {
				JSONObject row = (JSONObject) o;
				if ("1".equals(row.getString("type"))) {
					JSONObject obj = new JSONObject(true);
					obj.put("addr_id", row.getString("address_id"));
					for (String f : new String[] { "address", "address_info", "consignee", "phone_tel" }) {
						obj.put(f, row.getString(f));
					}
					return StubServer.ok("", obj);
				}
			}
			return StubServer.fail("请添加默认收货地址", "");
		});
	}

	private static JSONArray mine(StubServer s, JSONObject user) {
		JSONArray out = new JSONArray();
		for (Object o : s.array("addresses")) {
			if (user.getString("u_id").equals(((JSONObject) o).getString("u_id"))) {
				out.add(o);
			}
		}
		return out;
	}

	/** The address named by address_id if it belongs to u_id. */
	private static JSONObject owned(StubServer s, StubServer.Request req) {
		JSONObject row = s.find("addresses", "address_id", req.get("address_id"));
		return row != null && row.getString("u_id").equals(req.get("u_id")) ? row : null;
	}

	private static void setDefault(StubServer s, JSONObject row) {
		for (Object o : s.array("addresses")) {
			JSONObject r = (JSONObject) o;
			if (r.getString("u_id").equals(row.getString("u_id"))) {
				r.put("type", r == row ? "1" : "0");
			}
		}
		s.find("users", "u_id", row.getString("u_id")).put("address_id", row.getString("address_id"));
	}

	private static String check(StubServer.Request req) {
		if (req.get("address").trim().isEmpty() || req.get("consignee").trim().isEmpty()) {
			return "请填写收货地址和收货人";
		}
		return req.get("phone_tel").matches("1\\d{10}") ? null : "请输入正确的手机号";
	}

	/** Copies the sent fields; a position not yet known ("null") keeps the stored one. */
	private static void fill(JSONObject row, StubServer.Request req) {
		for (String f : new String[] { "address", "address_info", "consignee", "phone_tel" }) {
			row.put(f, req.get(f));
		}
		for (String f : new String[] { "lat", "lng" }) {
			String v = req.get(f);
			if (!v.isEmpty() && !v.equals("null") || !row.containsKey(f)) {
				row.put(f, v.equals("null") ? "" : v);
			}
		}
	}

	private static JSONObject id(JSONObject row) {
		JSONObject obj = new JSONObject(true);
		obj.put("address_id", row.getString("address_id"));
		return obj;
	}
}
