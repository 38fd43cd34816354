package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Order actions: insert_order, group_insert, my_order, del_user_order, goods_comment_list,
 * comment_insert, and the order detail page, on data/orders.json: orders [{order_id, u_id, type
 * ("1" cart, "2" group/flash sale), pay_type ("1" Alipay, "2" WeChat, "0" cash on delivery), status,
 * consignee, mobile, address, address_id, remark, ship_time, micro_time, shop_id, goods [{og_id,
 * goods_id, num, price, commented}], goods_money, freight, jifen, discount, total_money, add_time}],
 * comments [{comment_id, u_id, order_id, og_id, goods_id, star_level, comment, add_time}].
 * Status: "1" 未付款, "2" 待使用, "3" 待评价, "4" 已完成, "5" 退款中 (my_order's type filters by it, "0" = all).
 * Goods come from data/catalog.json; goods_list is "goods_id:num,…" as the cart and goods pages pass it.
 */
public class OrderActions {
	static final String DETAIL_PAGE = StubServer.ACTION_PATH + "ac_order/order_info";
	/** Yuan per point: the integral_ratio the order pages pass to the order screen. */
	static final double RATIO = 0.1;
	static final String[] STATUS = { "", "未付款", "待使用", "待评价", "已完成", "退款中" };

	public static void register(final StubServer s) {
		s.action("insert_order", req -> insert(s, req, false));
		s.action("group_insert", req -> insert(s, req, true));
		s.action("my_order", req -> {
			JSONArray mine = new JSONArray();
			JSONArray orders = orders(s);
			for (int i = orders.size() - 1; i >= 0; i--) {
				JSONObject o = orders.getJSONObject(i);
				String type = req.get("type");
				if (o.getString("u_id").equals(req.get("u_id")) && (type.equals("0") || type.equals(o.getString("status")))) {
					JSONArray goods = o.getJSONArray("goods");
					JSONObject first = ShopActions.goods(s, goods.getJSONObject(0).getString("goods_id"));
					JSONObject row = new JSONObject(true);
					row.put("order_id", o.getString("order_id"));
					row.put("order_status", STATUS[o.getIntValue("status")]);
					row.put("message_url", detailUrl(o));
					row.put("shop_name", ShopActions.shop(s, o.getString("shop_id")).getString("shop_name"));
					row.put("goods_name", first.getString("goods_name") + (goods.size() > 1 ? " 等" + goods.size() + "件" : ""));
					row.put("goods_img", first.getString("goods_img"));
					row.put("total_money", o.getString("total_money"));
					row.put("add_time", o.getString("add_time"));
					mine.add(row);
				}
			}
			return StubServer.ok("", StubServer.pageOf(mine, req));
		});
		s.action("del_user_order", req -> {
			JSONObject o = order(s, req.get("order_id"));
			if (o == null) {
				return StubServer.fail("订单不存在", "");
			}
			String status = o.getString("status");
			if (!status.equals("1") && !status.equals("4")) {
				return StubServer.fail("只能删除已完成或未付款的订单", "");
			}
			int jifen = o.getIntValue("jifen");
			if (status.equals("1") && jifen > 0) {
				// 未付款的订单删除后退还抵扣的积分
				JSONObject user = s.find("users", "u_id", o.getString("u_id"));
				user.put("integral", String.valueOf(user.getIntValue("integral") + jifen));
				PointActions.log(s, o.getString("u_id"), "取消订单退还", jifen);
			}
			orders(s).remove(o);
			return StubServer.ok("删除成功", "");
		});
		s.action("goods_comment_list", req -> {
			JSONObject o = order(s, req.get("order_id"));
			if (o == null || !o.getString("status").equals("3")) {
				return StubServer.fail("该订单暂不能评价", "");
			}
			JSONArray list = new JSONArray();
			for (Object x : o.getJSONArray("goods")) {
				JSONObject line = (JSONObject) x;
				if (!line.getString("commented").equals("1")) {
					JSONObject g = ShopActions.goods(s, line.getString("goods_id"));
					JSONObject row = new JSONObject(true);
					row.put("goods_id", line.getString("goods_id"));
					row.put("og_id", line.getString("og_id"));
					row.put("goods_name", g.getString("goods_name"));
					row.put("goods_img", g.getString("goods_img"));
					list.add(row);
				}
			}
			return StubServer.ok("", list);
		});
		s.action("comment_insert", req -> {
			JSONObject o = order(s, req.get("order_id"));
			if (o == null || !o.getString("u_id").equals(req.get("u_id")) || !o.getString("status").equals("3")) {
				return StubServer.fail("该订单暂不能评价", "");
			}
			JSONObject line = null;
			for (Object x : o.getJSONArray("goods")) {
				if (((JSONObject) x).getString("og_id").equals(req.get("og_id"))) {
					line = (JSONObject) x;
				}
			}
			if (line == null || !line.getString("goods_id").equals(req.get("goods_id"))) {
				return StubServer.fail("商品不在该订单中", "");
			}
			if (line.getString("commented").equals("1")) {
				return StubServer.fail("该商品已评价", "");
			}
			double star = req.get("star_level").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(req.get("star_level")) : 0;
			if (star < 0.5 || star > 5 || req.get("comment").trim().isEmpty()) {
				return StubServer.fail("请输入评价内容和星级", "");
			}
			JSONArray comments = s.object("orders").getJSONArray("comments");
			JSONObject c = new JSONObject(true);
			c.put("comment_id", String.valueOf(comments.size() + 1));
			c.put("u_id", req.get("u_id"));
			c.put("order_id", o.getString("order_id"));
			c.put("og_id", line.getString("og_id"));
			c.put("goods_id", line.getString("goods_id"));
			c.put("star_level", req.get("star_level"));
			c.put("comment", req.get("comment"));
			c.put("add_time", PointActions.now());
			comments.add(c);
			line.put("commented", "1");
			boolean all = true;
			for (Object x : o.getJSONArray("goods")) {
				all &= ((JSONObject) x).getString("commented").equals("1");
			}
			if (all) {
				o.put("status", "4");
			}
			return StubServer.ok("评论成功", "");
		});
		s.page(DETAIL_PAGE, req -> {
			synchronized (s) {
				return detailPage(s, order(s, req.get("order_id")));
			}
		});
	}

	/** insert_order / group_insert: the order from the goods, address, points and pay type sent. */
	static JSONObject insert(StubServer s, StubServer.Request req, boolean group) {
		JSONObject user = s.find("users", "u_id", req.get("u_id"));
		if (user == null) {
			return StubServer.fail("请先登录", "");
		}
		if (req.get("consignee").isEmpty() || req.get("mobile").isEmpty() || req.get("address").isEmpty()) {
			return StubServer.fail("请选择收货地址", "");
		}
		if (!req.get("pay_type").matches("[012]")) {
			return StubServer.fail("请选择支付方式", "");
		}
		JSONArray lines = new JSONArray();
		double money = 0;
		for (String item : req.get("goods_list").split(",")) {
			String[] p = item.split(":");
			JSONObject g = p.length == 2 && p[1].matches("[1-9]\\d*") ? ShopActions.goods(s, p[0]) : null;
			if (g == null) {
				return StubServer.fail("商品信息有误", "");
			}
			if (group && !g.getString("group").equals("1") && !g.getString("spike").equals("1")) {
				return StubServer.fail(g.getString("goods_name") + "不是团购或抢购商品", "");
			}
			JSONObject line = new JSONObject(true);
			line.put("og_id", "");
			line.put("goods_id", g.getString("goods_id"));
			line.put("num", p[1]);
			line.put("price", g.getString("price"));
			line.put("commented", "0");
			lines.add(line);
			money += g.getDoubleValue("price") * Integer.parseInt(p[1]);
		}
		String jifenText = req.get("jifen").isEmpty() ? "0" : req.get("jifen");
		if (!jifenText.matches("\\d+")) {
			return StubServer.fail("积分有误", "");
		}
		int jifen = Integer.parseInt(jifenText);
		if (jifen > user.getIntValue("integral")) {
			return StubServer.fail("已超过您的最大积分！", "");
		}
		// 运费与下单页给出的一致：满20元免运费
		double freight = money >= 20 ? 0 : 5;
		double discount = jifen * RATIO;
		// 与下单页一致：积分抵扣不超过订单总额的十分之一
		if (discount > (money + freight) / 10 + 1e-9) {
			return StubServer.fail("已超过当前订单积分使用最大限制！", "");
		}
		int max = 0;
		for (Object x : orders(s)) {
			max = Math.max(max, ((JSONObject) x).getIntValue("order_id"));
		}
		String id = String.valueOf(max + 1);
		JSONObject o = new JSONObject(true);
		o.put("order_id", id);
		o.put("u_id", user.getString("u_id"));
		o.put("type", group ? "2" : "1");
		o.put("pay_type", req.get("pay_type"));
		o.put("status", req.get("pay_type").equals("0") ? "2" : "1");
		for (String f : new String[] { "consignee", "mobile", "address", "address_id", "remark", "ship_time", "micro_time" }) {
			o.put(f, req.get(f));
		}
		o.put("shop_id", ShopActions.goods(s, lines.getJSONObject(0).getString("goods_id")).getString("shop_id"));
		for (int i = 0; i < lines.size(); i++) {
			lines.getJSONObject(i).put("og_id", id + "0" + (i + 1));
		}
		o.put("goods", lines);
		o.put("goods_money", String.format("%.2f", money));
		o.put("freight", String.format("%.2f", freight));
		o.put("jifen", String.valueOf(jifen));
		o.put("discount", String.format("%.2f", discount));
		o.put("total_money", String.format("%.2f", money + freight - discount));
		o.put("add_time", PointActions.now());
		orders(s).add(o);
		if (jifen > 0) {
			user.put("integral", String.valueOf(user.getIntValue("integral") - jifen));
			PointActions.log(s, user.getString("u_id"), "订单" + id + "积分抵扣", -jifen);
		}
		if (!group && s.data("favourites") instanceof JSONObject) {
			// 购物车下单后，已下单的商品移出购物车
			JSONArray carts = ((JSONObject) s.data("favourites")).getJSONArray("carts");
			for (Object x : carts == null ? new JSONArray() : lines) {
				for (int i = carts.size() - 1; i >= 0; i--) {
					JSONObject c = carts.getJSONObject(i);
					if (c.getString("u_id").equals(user.getString("u_id"))
							&& c.getString("goods_id").equals(((JSONObject) x).getString("goods_id"))) {
						carts.remove(i);
					}
				}
			}
		}
		JSONObject obj = new JSONObject(true);
		obj.put("order_id", id);
		obj.put("message_url", detailUrl(o));
		return StubServer.ok("订单提交成功", obj);
	}

	static String detailPage(StubServer s, JSONObject o) {
		if (o == null) {
			return PointActions.html("订单详情", "<p>订单不存在</p>");
		}
		String id = o.getString("order_id");
		String status = o.getString("status");
		JSONObject shop = ShopActions.shop(s, o.getString("shop_id"));
		StringBuilder b = new StringBuilder();
		b.append("<p>订单号：").append(id).append("</p><p id=\"status\">状态：").append(STATUS[Integer.parseInt(status)])
				.append("</p><p>").append(shop.getString("shop_name")).append("</p>");
		for (Object x : o.getJSONArray("goods")) {
			JSONObject line = (JSONObject) x;
			b.append("<p>").append(ShopActions.goods(s, line.getString("goods_id")).getString("goods_name")).append(" ￥")
					.append(line.getString("price")).append(" ×").append(line.getString("num")).append("</p>");
		}
		b.append("<p>运费：￥").append(o.getString("freight")).append("</p><p>积分抵扣：").append(o.getString("jifen"))
				.append("积分（￥").append(o.getString("discount")).append("）</p><p>实付：￥").append(o.getString("total_money"))
				.append("</p><p>支付方式：").append(new String[] { "货到付款", "支付宝", "微信" }[o.getIntValue("pay_type")])
				.append("</p><p>收货人：").append(o.getString("consignee")).append(" ").append(o.getString("mobile"))
				.append("</p><p>地址：").append(o.getString("address")).append("</p><p>送货时间：")
				.append(o.getString("ship_time")).append("</p><p>备注：").append(o.getString("remark")).append("</p>");
		if (status.equals("1")) {
			b.append(link("pay", "openPay('" + id + "','" + o.getString("type") + "','" + o.getString("total_money") + "')", "去支付"));
		}
		if (status.equals("3")) {
			b.append(link("evaluate", "openEvaluate('" + id + "')", "评价"));
		}
		b.append(link("tel", "openTel('" + shop.getString("shop_tel") + "')", "联系商家"));
		return PointActions.html("订单详情", b.toString());
	}

	static String link(String id, String call, String text) {
		return "<p><a id=\"" + id + "\" href=\"javascript:android_orderdetails." + call + "\">" + text + "</a></p>";
	}

	static String detailUrl(JSONObject o) {
		return "http://" + StubServer.HOST + DETAIL_PAGE + "?order_id=" + o.getString("order_id");
	}

	static JSONArray orders(StubServer s) {
		return s.object("orders").getJSONArray("orders");
	}

	static JSONObject order(StubServer s, String id) {
		for (Object o : orders(s)) {
			if (((JSONObject) o).getString("order_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}
}
