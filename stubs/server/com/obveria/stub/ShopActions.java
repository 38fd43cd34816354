package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A shop and its goods, shop and goods favourites, the cart, and the web pages of the goods detail,
 * the cart, the shop info and the shared links. Shops, goods and shop categories come from
 * data/catalog.json; favourites and carts live in data/favourites.json:
 * shop_favs [{u_id, shop_id}], goods_favs [{collect_id, u_id, goods_id}], carts [{u_id, goods_id, num}].
 * The pages call the app's JS bridges: android_goodsdetails (goods page) and android (cart pages).
 * The goods_id argument of openBuy/openSubmitOrder (→ goods_list of the order) is "goods_id:num,goods_id:num".
 */
public class ShopActions {
	static final String BASE = "http://" + StubServer.HOST + StubServer.ACTION_PATH;
	static final String GOODS_PAGE = StubServer.ACTION_PATH + "ac_goods/goods_info";
	static final String GOODS_LIST_PAGE = StubServer.ACTION_PATH + "ac_order/goods_list";

	public static void register(final StubServer s) {
		s.action("shop_cate", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : rows(s, "shop_cates", "shop_id", req.get("shop_id"))) {
				out.add(pick(c, "usgc_id", "usgc_name"));
			}
			return StubServer.ok("", out);
		});
		s.action("shop_goods", req -> {
			String cate = req.get("cate_id").trim();
			List<JSONObject> goods = new ArrayList<>();
			for (JSONObject g : rows(s, "goods", "shop_id", req.get("shop_id"))) {
				if (cate.isEmpty() || cate.equals("0") || cate.equals(g.getString("usgc_id"))) {
					goods.add(g);
				}
			}
			Comparator<JSONObject> byId = Comparator.comparingInt(g -> g.getIntValue("goods_id"));
			switch (req.get("order").trim()) {
			case "1":
				goods.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price")).reversed());
				break;
			case "2":
				goods.sort(Comparator.comparingDouble(g -> g.getDoubleValue("price")));
				break;
			case "3":
				goods.sort(byId.reversed());
				break;
			case "4":
				goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sale")).reversed());
				break;
			default:
				goods.sort(byId);
			}
			JSONArray out = new JSONArray();
			for (JSONObject g : StubServer.pageOf(goods, req)) {
				JSONObject row = pick(g, "goods_id", "goods_name", "goods_img", "price", "cost_price", "sale", "message_url");
				row.put("shop_name", shop(s, g.getString("shop_id")).getString("shop_name"));
				out.add(row);
			}
			return StubServer.ok("", out);
		});
		s.action("shop_sc_state", req -> {
			JSONObject state = new JSONObject();
			state.put("sc", shopFav(s, req.get("u_id"), req.get("shop_id")) == null ? "0" : "1");
			return StubServer.ok("", state);
		});
		s.action("shop_sc", req -> {
			if (!loggedIn(req.get("u_id"))) {
				return StubServer.fail("请登录后操作", "");
			}
			if (shop(s, req.get("shop_id")) == null) {
				return StubServer.fail("商家不存在", "");
			}
			if (shopFav(s, req.get("u_id"), req.get("shop_id")) != null) {
				return StubServer.ok("您已收藏过该商家", "");
			}
			JSONObject fav = new JSONObject(true);
			fav.put("u_id", req.get("u_id"));
			fav.put("shop_id", req.get("shop_id"));
			favs(s, "shop_favs").add(fav);
			return StubServer.ok("收藏成功", "");
		});
		s.action("del_collect_shop", req -> {
			JSONObject fav = shopFav(s, req.get("u_id"), req.get("shop_id"));
			if (fav == null) {
				return StubServer.fail("您未收藏该商家", "");
			}
			favs(s, "shop_favs").remove(fav);
			return StubServer.ok("已取消收藏", "");
		});
		s.action("my_collect", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject fav : StubServer.pageOf(userRows(favs(s, "goods_favs"), req.get("u_id")), req)) {
				JSONObject row = pick(goods(s, fav.getString("goods_id")), "goods_id", "goods_name", "goods_img", "price",
						"message_url");
				row.put("collect_id", fav.getString("collect_id"));
				out.add(row);
			}
			return StubServer.ok("", out);
		});
		s.action("my_collect_shop", req -> {
			JSONArray out = new JSONArray();
			for (JSONObject fav : StubServer.pageOf(userRows(favs(s, "shop_favs"), req.get("u_id")), req)) {
				out.add(pick(shop(s, fav.getString("shop_id")), "shop_id", "shop_name", "shop_img", "shop_address",
						"shop_tel"));
			}
			return StubServer.ok("", out);
		});
		s.action("del_collect", req -> {
			for (JSONObject fav : userRows(favs(s, "goods_favs"), req.get("u_id"))) {
				if (fav.getString("collect_id").equals(req.get("collect_id"))) {
					favs(s, "goods_favs").remove(fav);
					return StubServer.ok("删除成功", "");
				}
			}
			return StubServer.fail("该收藏不存在", "");
		});

		s.page(GOODS_PAGE, req -> {
			synchronized (s) {
				return goodsPage(s, req);
			}
		});
		String cart = StubServer.ACTION_PATH + "ac_order/shopping_cart";
		s.page(cart, req -> {
			synchronized (s) {
				return cartPage(s, req, false);
			}
		});
		s.page(cart + "_change", req -> {
			synchronized (s) {
				return cartPage(s, req, true);
			}
		});
		// PinCartActivity's host names no /pinshop/index.php.
		s.page("/action/ac_order/shopping_cart_change", req -> {
			synchronized (s) {
				return cartPage(s, req, true);
			}
		});
		s.page(GOODS_LIST_PAGE, req -> {
			synchronized (s) {
				return goodsListPage(s, req.get("goods"));
			}
		});
		s.page(StubServer.ACTION_PATH + "ac_shop_info/shop_info", req -> {
			synchronized (s) {
				return shopPage(s, req.get("shop_id"), false);
			}
		});
		s.page("/store/index.php/action/ac_shop_info/fenxiang_shop", req -> {
			synchronized (s) {
				return shopPage(s, req.get("shop_id"), true);
			}
		});
		s.page(StubServer.ACTION_PATH + "share_code", req -> html("下载品邻",
				"<h3>品邻 — 邻里好物，送货上门</h3><p>在应用商店搜索“品邻”下载</p>"));
	}

	// ---------------------------------------------------------------- pages

	/**
	 * goods_info?goods_id=&u_id= ; add_cart=1 puts one into the cart, collect=1 toggles the goods favourite, and
	 * both then send the browser back to the plain page.
	 */
	static String goodsPage(StubServer s, StubServer.Request req) {
		JSONObject g = goods(s, req.get("goods_id"));
		if (g == null) {
			return html("商品详情", "<p>商品不存在或已下架</p>");
		}
		String uid = req.get("u_id");
		String gid = g.getString("goods_id");
		JSONObject shop = shop(s, g.getString("shop_id"));
		StringBuilder b = new StringBuilder();
		b.append("<img src=\"").append(g.getString("goods_img")).append("\" width=\"100%\"/>");
		b.append("<h3 id=\"name\">").append(g.getString("goods_name")).append("</h3>");
		b.append("<p>￥<b id=\"price\">").append(g.getString("price")).append("</b> <s>￥").append(g.getString("cost_price"))
				.append("</s> 已售").append(g.getString("sale")).append("</p>");
		if (!loggedIn(uid)) {
			String login = "javascript:android_goodsdetails.openLogin()";
			b.append(link("collect", login, "收藏")).append(link("add_cart", login, "加入购物车"))
					.append(link("buy", login, "立即购买"));
		} else {
			String self = BASE + "ac_goods/goods_info?goods_id=" + gid + "&u_id=" + uid;
			JSONObject fav = goodsFav(s, uid, gid);
			if (req.get("add_cart").equals("1")) {
				JSONObject line = cartLine(s, uid, gid);
				if (line == null) {
					line = new JSONObject(true);
					line.put("u_id", uid);
					line.put("goods_id", gid);
					line.put("num", "0");
					favs(s, "carts").add(line);
				}
				line.put("num", String.valueOf(line.getIntValue("num") + 1));
				return redirect(self);
			}
			if (req.get("collect").equals("1")) {
				if (fav == null) {
					fav = new JSONObject(true);
					fav.put("collect_id", nextCollectId(s));
					fav.put("u_id", uid);
					fav.put("goods_id", gid);
					favs(s, "goods_favs").add(fav);
				} else {
					favs(s, "goods_favs").remove(fav);
				}
				return redirect(self);
			}
			b.append(link("collect", self + "&collect=1", fav == null ? "收藏" : "已收藏"));
			b.append(link("add_cart", self + "&add_cart=1", "加入购物车"));
			b.append(link("cart", "javascript:android_goodsdetails.openCartFrament()", "去购物车"));
			boolean group = "1".equals(g.getString("group")) || "1".equals(g.getString("spike"));
			b.append(link("buy", "javascript:android_goodsdetails.openBuy(" + orderArgs(s, gid + ":1", group) + ")",
					"立即购买"));
		}
		b.append("<p>").append(link("shop", "javascript:android_goodsdetails.openMerchantDetails("
				+ args(shop.getString("shop_id"), shop.getString("shop_img"), shop.getString("shop_name"),
						shop.getString("shop_address"), shop.getString("shop_tel"))
				+ ")", "进入店铺：" + shop.getString("shop_name"))).append("</p>");
		return html(g.getString("goods_name"), b.toString());
	}

	/** shopping_cart(_change)?u_id= ; add= / minus= / del= a goods id edit the cart first. */
	static String cartPage(StubServer s, StubServer.Request req, boolean change) {
		String uid = req.get("u_id");
		if (!loggedIn(uid)) {
			return html("购物车", "<p>登录后查看购物车</p>" + link("login", "javascript:android.openLogin()", "登录"));
		}
		String self = BASE + "ac_order/shopping_cart" + (change ? "_change" : "") + "?u_id=" + uid;
		JSONObject edit = cartLine(s, uid, req.get("add") + req.get("minus") + req.get("del"));
		if (edit != null) {
			int num = edit.getIntValue("num") + (req.get("add").isEmpty() ? -1 : 1);
			if (num <= 0 || !req.get("del").isEmpty()) {
				favs(s, "carts").remove(edit);
			} else {
				edit.put("num", String.valueOf(num));
			}
			return redirect(self);
		}
		StringBuilder b = new StringBuilder();
		StringBuilder list = new StringBuilder();
		for (JSONObject line : userRows(favs(s, "carts"), uid)) {
			JSONObject g = goods(s, line.getString("goods_id"));
			String gid = g.getString("goods_id");
			b.append("<div class=\"line\">")
					.append(link("goods_" + gid, "javascript:android.openGoods("
							+ args(g.getString("goods_name"), g.getString("message_url")) + ")", g.getString("goods_name")))
					.append(" ￥").append(g.getString("price")).append(" ×<b id=\"num_").append(gid).append("\">")
					.append(line.getString("num")).append("</b> ")
					.append(link("minus_" + gid, self + "&minus=" + gid, "－"))
					.append(link("add_" + gid, self + "&add=" + gid, "＋"))
					.append(link("del_" + gid, self + "&del=" + gid, "删除")).append("</div>");
			list.append(list.length() == 0 ? "" : ",").append(gid).append(':').append(line.getString("num"));
		}
		if (list.length() == 0) {
			b.append("<p id=\"empty\">购物车还是空的</p>");
		} else {
			b.append(link("submit", "javascript:android.openSubmitOrder(" + orderArgs(s, list.toString(), false) + ")",
					"去结算"));
		}
		if (change) {
			b.append(link("finish", "javascript:android.openFinish()", "完成"));
		}
		return html("购物车", b.toString());
	}

	/** goods_list?goods=id:num,… : the goods of an order, for the order screen's goods-list row. */
	static String goodsListPage(StubServer s, String list) {
		StringBuilder b = new StringBuilder();
		for (String item : list.split(",")) {
			String[] p = item.split(":");
			JSONObject g = goods(s, p[0]);
			if (g != null && p.length == 2) {
				b.append("<p>").append(g.getString("goods_name")).append(" ￥").append(g.getString("price")).append(" ×")
						.append(p[1]).append("</p>");
			}
		}
		return html("商品清单", b.toString());
	}

	static String shopPage(StubServer s, String shopId, boolean shared) {
		JSONObject shop = shop(s, shopId);
		if (shop == null) {
			return html("商家详情", "<p>商家不存在</p>");
		}
		StringBuilder b = new StringBuilder();
		b.append("<img src=\"").append(shop.getString("shop_img")).append("\" width=\"100%\"/>");
		b.append("<h3>").append(shop.getString("shop_name")).append("</h3><p>地址：").append(shop.getString("shop_address"))
				.append("</p><p>电话：").append(shop.getString("shop_tel")).append("</p>");
		for (JSONObject g : rows(s, "goods", "shop_id", shopId)) {
			b.append("<p>").append(g.getString("goods_name")).append(" ￥").append(g.getString("price")).append("</p>");
		}
		if (shared) {
			b.append("<p>下载品邻，逛逛这家店</p>");
		}
		return html(shop.getString("shop_name"), b.toString());
	}

	/**
	 * The nine arguments SubmitOrderActivity reads: total_money, freight_price, goods_list_message_url,
	 * goods_list_index, goods_id, integral_ratio, micro_time, type ("0" hides points), type1 ("1" cart, "2" group).
	 */
	static String orderArgs(StubServer s, String list, boolean group) {
		double total = 0;
		int count = 0;
		for (String item : list.split(",")) {
			String[] p = item.split(":");
			int num = Integer.parseInt(p[1]);
			total += goods(s, p[0]).getDoubleValue("price") * num;
			count += num;
		}
		String freight = total >= 20 ? "0.00" : "5.00";
		total += Double.parseDouble(freight);
		return args(String.format("%.2f", total), freight, BASE + "ac_order/goods_list?goods=" + list,
				"共" + count + "件", list, "0.1", String.valueOf(System.currentTimeMillis() / 1000),
				group ? "0" : "1", group ? "2" : "1");
	}

	// ---------------------------------------------------------------- data

	static JSONObject catalog(StubServer s) {
		return (JSONObject) s.data("catalog");
	}

	static List<JSONObject> rows(StubServer s, String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : catalog(s).getJSONArray(table)) {
			if (((JSONObject) o).getString(field).equals(value)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	static JSONObject shop(StubServer s, String id) {
		List<JSONObject> r = rows(s, "shops", "shop_id", id);
		return r.isEmpty() ? null : r.get(0);
	}

	static JSONObject goods(StubServer s, String id) {
		List<JSONObject> r = rows(s, "goods", "goods_id", id);
		return r.isEmpty() ? null : r.get(0);
	}

	/** One list of data/favourites.json (shop_favs, goods_favs, carts). */
	static JSONArray favs(StubServer s, String name) {
		JSONObject f = s.object("favourites");
		if (f.getJSONArray(name) == null) {
			f.put(name, new JSONArray());
		}
		return f.getJSONArray(name);
	}

	static List<JSONObject> userRows(JSONArray table, String uid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : table) {
			if (((JSONObject) o).getString("u_id").equals(uid)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	static JSONObject find(JSONArray table, String uid, String field, String value) {
		for (JSONObject row : userRows(table, uid)) {
			if (row.getString(field).equals(value)) {
				return row;
			}
		}
		return null;
	}

	static JSONObject shopFav(StubServer s, String uid, String shopId) {
		return find(favs(s, "shop_favs"), uid, "shop_id", shopId);
	}

	static JSONObject goodsFav(StubServer s, String uid, String goodsId) {
		return find(favs(s, "goods_favs"), uid, "goods_id", goodsId);
	}

	static JSONObject cartLine(StubServer s, String uid, String goodsId) {
		return find(favs(s, "carts"), uid, "goods_id", goodsId);
	}

	static String nextCollectId(StubServer s) {
		long max = 0;
		for (Object o : favs(s, "goods_favs")) {
			max = Math.max(max, ((JSONObject) o).getLongValue("collect_id"));
		}
		return String.valueOf(max + 1);
	}

	static boolean loggedIn(String uid) {
		return !uid.isEmpty() && !uid.equals("0") && !uid.equals("null");
	}

	static JSONObject pick(JSONObject from, String... fields) {
		JSONObject row = new JSONObject(true);
		for (String f : fields) {
			row.put(f, from.getString(f));
		}
		return row;
	}

	// ---------------------------------------------------------------- html

	static String args(String... values) {
		StringBuilder b = new StringBuilder();
		for (String v : values) {
			b.append(b.length() == 0 ? "" : ",").append('\'').append(v.replace("\\", "\\\\").replace("'", "\\'"))
					.append('\'');
		}
		return b.toString();
	}

	/** A page that sends the browser on to url (after an edit, so that reloading does not repeat it). */
	static String redirect(String url) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta http-equiv=\"refresh\" content=\"0;url="
				+ url.replace("&", "&amp;") + "\"/></head><body>请稍候...</body></html>";
	}

	static String link(String id, String href, String text) {
		return "<a id=\"" + id + "\" href=\"" + href.replace("&", "&amp;").replace("\"", "&quot;") + "\">" + text
				+ "</a> ";
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body>" + body
				+ "</body></html>";
	}
}
