package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Catalogue actions on data/catalog.json: product_list (topic), spike_list, cate_list, group_list,
 * product_serch, sweep, spe_list, product_list_list, charts_product. Goods carry cate_id (a goods_cates son),
 * special_id, spike/group ("1" = in the flash sale / group buy), number (bar code), spec_id and sale.
 * Lists come in pages of 10 (page from 1); a page past the end is [].
 */
public class CatalogActions {

	public static void register(final StubServer s) {
		s.action("product_list", req -> {
			JSONObject special = find(cat(s).getJSONArray("specials"), "special_id", req.get("special_id"));
			if (special == null) {
				return StubServer.fail("专题不存在", "");
			}
			JSONObject obj = new JSONObject(true);
			obj.put("img", special.getString("special_img"));
			obj.put("product_list", page(s, req, goods(s, g -> req.get("special_id").equals(g.getString("special_id")))));
			return StubServer.ok("", obj);
		});
		s.action("spike_list", req -> StubServer.ok("", page(s, req, goods(s, g -> "1".equals(g.getString("spike"))))));
		s.action("cate_list", req -> StubServer.ok("", cat(s).getJSONArray("goods_cates")));
		s.action("group_list", req -> {
			String cate = req.get("cate_id").trim();
			Set<String> cates = cateSet(s, cate);
			List<JSONObject> list = goods(s, g -> "1".equals(g.getString("group"))
					&& (cate.isEmpty() || cate.equals("0") || cates.contains(g.getString("cate_id"))));
			sort(list, req.get("order"));
			return StubServer.ok("", page(s, req, list));
		});
		s.action("product_serch", req -> {
			String key = req.get("like_message").trim().toLowerCase();
			return StubServer.ok("", page(s, req, goods(s, g -> !key.isEmpty()
					&& g.getString("goods_name").toLowerCase().contains(key))));
		});
		s.action("sweep", req -> StubServer.ok("",
				page(s, req, goods(s, g -> req.get("sweep_id").trim().equals(g.getString("number"))))));
		// The spec groups in the data are not tied to a category: every category offers them all.
		s.action("spe_list", req -> StubServer.ok("", cat(s).getJSONArray("specs")));
		s.action("product_list_list", req -> {
			// type "2": a home-page category, standing for a top-level goods category (none for the fixed
			// screens 1-5); otherwise a sub-category of the classify tab.
			JSONObject home = find(cat(s).getJSONArray("index_cates"), "cate_id", req.get("cate_id").trim());
			Set<String> cates = req.get("type").equals("2")
					? cateSet(s, home == null ? null : home.getString("goods_cate_id"))
					: new HashSet<>(Arrays.asList(req.get("cate_id").trim()));
			String like = req.get("like").trim().toLowerCase();
			Set<String> specs = new HashSet<>();
			for (String spec : req.get("like_spe").split(",")) {
				if (spec.replace("-", "").trim().length() > 0) {
					specs.add(spec.replace("-", "").trim());
				}
			}
			Double low = number(req.get("d_price"));
			Double high = number(req.get("h_price"));
			List<JSONObject> list = goods(s, g -> cates.contains(g.getString("cate_id"))
					&& g.getString("goods_name").toLowerCase().contains(like)
					&& (specs.isEmpty() || specs.contains(g.getString("spec_id")))
					&& (low == null || g.getDoubleValue("price") >= low)
					&& (high == null || g.getDoubleValue("price") <= high));
			sort(list, req.get("order"));
			return StubServer.ok("", page(s, req, list));
		});
		s.action("charts_product", req -> {
			List<JSONObject> list = goods(s, g -> true);
			sort(list, "sale");
			return StubServer.ok("", page(s, req, list));
		});
	}

	private static JSONObject cat(StubServer s) {
		return (JSONObject) s.data("catalog");
	}

	private static JSONObject find(JSONArray rows, String field, String value) {
		for (Object o : rows) {
			if (value != null && value.equals(((JSONObject) o).getString(field))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static List<JSONObject> goods(StubServer s, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : cat(s).getJSONArray("goods")) {
			if (p.test((JSONObject) o)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** The category itself and, for a top-level goods category, its sons. */
	private static Set<String> cateSet(StubServer s, String cate) {
		Set<String> set = new HashSet<>();
		set.add(cate);
		JSONObject top = find(cat(s).getJSONArray("goods_cates"), "cate_id", cate);
		if (top != null) {
			for (Object son : top.getJSONArray("son")) {
				set.add(((JSONObject) son).getString("cate_id"));
			}
		}
		return set;
	}

	/** Orders (trimmed): time = newest first, h_price/d_price = price up/down, sale = best sellers first. */
	private static void sort(List<JSONObject> list, String order) {
		switch (order.trim()) {
		case "time":
			list.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("goods_id")).reversed());
			break;
		case "h_price":
			list.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price")));
			break;
		case "d_price":
			list.sort(Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("price")).reversed());
			break;
		case "sale":
			list.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("sale")).reversed());
			break;
		default:
		}
	}

	private static Double number(String text) {
		try {
			return Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** One page of goods rows, with the shop's name. */
	private static JSONArray page(StubServer s, StubServer.Request req, List<JSONObject> list) {
		JSONArray out = new JSONArray();
		for (JSONObject g : StubServer.pageOf(list, req)) {
			JSONObject row = new JSONObject(true);
			for (String f : new String[] { "goods_id", "goods_name", "goods_img", "price", "cost_price", "sale",
					"end_time", "message_url" }) {
				row.put(f, g.getString(f));
			}
			JSONObject shop = find(cat(s).getJSONArray("shops"), "shop_id", g.getString("shop_id"));
			row.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
			out.add(row);
		}
		return out;
	}
}
