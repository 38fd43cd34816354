package com.obveria.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Account actions: yz_login, send_code, yz_reg, yz_edit_pass, edit_pass, on data/users.json.
 * A user: u_id, user_name (phone), user_pass, user_nickname, sex ("0"/"1"), user_pic, integral,
 * address_id (default address id or ""), th_ids (reg_type "1" QQ / "2" Weibo / "3" WeChat → id).
 * Sent codes are kept per phone in the object "codes" (the SMS the user reads them from); yz_reg and
 * yz_edit_pass take the code the user typed and check it against the one sent.
 */
public class AccountActions {
	private static final Random RANDOM = new Random();

	public static void register(final StubServer s) {
		s.action("yz_login", req -> {
			String regType = req.get("reg_type");
			JSONObject user;
			if (regType.isEmpty() || regType.equals("0")) {
				user = s.find("users", "user_name", req.get("user_name"));
				if (user == null) {
					return StubServer.fail("该手机号未注册", "");
				}
				if (!user.getString("user_pass").equals(req.get("user_pass"))) {
					return StubServer.fail("密码错误", "");
				}
			} else {
				if (req.get("th_id").isEmpty()) {
					return StubServer.fail("授权信息有误，请重试", "");
				}
				user = byThirdId(s, regType, req.get("th_id"));
				if (user == null) {
					JSONObject bind = new JSONObject(true);
					bind.put("type", "1");
					bind.put("reg_type", regType);
					bind.put("th_id", req.get("th_id"));
					return StubServer.fail("请绑定手机号", bind);
				}
			}
			JSONObject info = new JSONObject(true);
			for (String f : new String[] { "u_id", "user_nickname", "sex", "user_pic", "integral", "address_id" }) {
				info.put(f, user.getString(f));
			}
			return StubServer.ok("登录成功", info);
		});
		s.action("send_code", req -> {
			String phone = req.get("user_name");
			if (!isPhone(phone)) {
				return StubServer.fail("请输入正确的手机号", "");
			}
			boolean known = s.find("users", "user_name", phone) != null;
			if (req.get("type").equals("1") && known) {
				return StubServer.fail("该手机号已注册", "");
			}
			if (req.get("type").equals("2") && !known) {
				return StubServer.fail("该手机号未注册", "");
			}
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			s.object("codes").put(phone, code);
			return StubServer.ok("验证码已发送", "");
		});
		s.action("yz_reg", req -> {
			String phone = req.get("user_name");
			String regType = req.get("reg_type");
			if (!isPhone(phone) || req.get("user_pass").isEmpty()) {
				return StubServer.fail("请输入正确的手机号和密码", "");
			}
			JSONObject wrong = checkCode(s, phone, req.get("code"));
			if (wrong != null) {
				return wrong;
			}
			boolean third = !regType.isEmpty() && !regType.equals("0");
			JSONObject user = s.find("users", "user_name", phone);
			if (user != null) {
				if (!third) {
					return StubServer.fail("该手机号已注册", "");
				}
				if (!user.getString("user_pass").equals(req.get("user_pass"))) {
					return StubServer.fail("密码错误", "");
				}
				user.getJSONObject("th_ids").put(regType, req.get("th_id"));
				return StubServer.ok("绑定成功", "");
			}
			user = new JSONObject(true);
			user.put("u_id", s.nextId("users", "u_id"));
			user.put("user_name", phone);
			user.put("user_pass", req.get("user_pass"));
			user.put("user_nickname", "用户" + phone.substring(7));
			user.put("sex", "1");
			user.put("user_pic", "");
			user.put("integral", "0");
			user.put("address_id", "");
			user.put("th_ids", new JSONObject(true));
			if (third) {
				user.getJSONObject("th_ids").put(regType, req.get("th_id"));
			}
			s.array("users").add(user);
			return StubServer.ok("注册成功", "");
		});
		s.action("yz_edit_pass", req -> {
			JSONObject user = s.find("users", "user_name", req.get("user_name"));
			if (user == null) {
				return StubServer.fail("该手机号未注册", "");
			}
			JSONObject wrong = checkCode(s, req.get("user_name"), req.get("code"));
			if (wrong != null) {
				return wrong;
			}
			if (req.get("user_pass").isEmpty() || !req.get("user_pass").equals(req.get("user_pass2"))) {
				return StubServer.fail("两次输入的密码不一样", "");
			}
			user.put("user_pass", req.get("user_pass"));
			return StubServer.ok("修改成功", "密码修改成功");
		});
		s.action("edit_pass", req -> {
			JSONObject user = s.find("users", "u_id", req.get("u_id"));
			if (user == null) {
				return StubServer.fail("请先登录", "");
			}
			if (!user.getString("user_pass").equals(req.get("old_pass"))) {
				return StubServer.fail("原密码错误", "");
			}
			if (req.get("new_pass").isEmpty()) {
				return StubServer.fail("请输入新密码", "");
			}
			user.put("user_pass", req.get("new_pass"));
			return StubServer.ok("密码修改成功", "");
		});
	}

	/** The failure to answer when code is not the one last sent to phone, else null. */
	private static JSONObject checkCode(StubServer s, String phone, String code) {
		String sent = s.object("codes").getString(phone);
		if (sent == null) {
			return StubServer.fail("请先获取验证码", "");
		}
		return sent.equals(code) ? null : StubServer.fail("验证码错误", "");
	}

	private static JSONObject byThirdId(StubServer s, String regType, String thId) {
		for (Object o : s.array("users")) {
			JSONObject u = (JSONObject) o;
			JSONObject ids = u.getJSONObject("th_ids");
			if (ids != null && thId.equals(ids.getString(regType))) {
				return u;
			}
		}
		return null;
	}

	private static boolean isPhone(String phone) {
		return phone.matches("1\\d{10}");
	}
}
