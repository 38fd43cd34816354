package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Nearby shops: area_list, new_shop_cate_list and shop_list, on data/catalog.json (shops, areas,
 * shop_type_cates, goods). A shop row carries its distance long_me from the lat/lng sent; rows come
 * nearest first (or by the order sent), in pages of 10.
 */
public class NearbyActions {

	public static void register(final StubServer s) {
		s.action("area_list", req -> StubServer.ok("", catalog(s).getJSONArray("areas")));
		s.action("new_shop_cate_list", req -> StubServer.ok("", catalog(s).getJSONArray("shop_type_cates")));
		s.action("shop_list", req -> {
			JSONObject cat = catalog(s);
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : cat.getJSONArray("shops")) {
				JSONObject shop = (JSONObject) o;
				if (matches(req.get("shop_type"), shop.getString("shop_type"), null)
						&& matches(req.get("district_id"), shop.getString("district_id"), cat.getJSONArray("areas"))
						&& matches(req.get("cate_id"), shop.getString("shop_cate_id"), cat.getJSONArray("shop_type_cates"))) {
					rows.add(shop);
				}
			}
			String order = req.get("order").trim();
			if (order.equals("time")) {
				rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("shop_id")).reversed());
			} else if (order.equals("address")) {
				rows.sort(Comparator.comparingLong((JSONObject r) -> -sales(cat, r)));
			} else if (order.equals("h_price") || order.equals("d_price")) {
				Comparator<JSONObject> byPrice = Comparator.comparingDouble(r -> lowestPrice(cat, r));
				rows.sort(order.equals("h_price") ? byPrice : byPrice.reversed());
			} else {
				sortByDistance(rows, req);
			}
			return StubServer.ok("", page(rows, req));
		});
	}

	static JSONObject catalog(StubServer s) {
		return (JSONObject) s.data("catalog");
	}

	/**
	 * Whether a shop's value passes a filter: "", "0" and "-1" pass all; an id of a menu father
	 * (a district or a shop category with sons) passes its sons' ids too.
	 */
	static boolean matches(String filter, String value, JSONArray menu) {
		if (filter.isEmpty() || filter.equals("0") || filter.equals("-1") || filter.equals(value)) {
			return true;
		}
		if (menu != null) {
			for (Object o : menu) {
				JSONObject father = (JSONObject) o;
				String idKey = father.containsKey("district_id") ? "district_id" : "shop_cate_id";
				if (filter.equals(father.getString(idKey)) && father.getJSONArray("son") != null) {
					for (Object so : father.getJSONArray("son")) {
						if (value.equals(((JSONObject) so).getString(idKey))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/** Nearest first, when the request carries a position (ids in order otherwise). */
	static void sortByDistance(List<JSONObject> rows, StubServer.Request req) {
		final double[] me = position(req);
		if (me != null) {
			rows.sort(Comparator.comparingDouble(r -> distance(me, r)));
		}
	}

	/** The page asked for (pages of 10, from 1) as ShopItem rows with long_me. */
	static JSONArray page(List<JSONObject> rows, StubServer.Request req) {
		double[] me = position(req);
		JSONArray out = new JSONArray();
		for (JSONObject shop : StubServer.pageOf(rows, req)) {
			JSONObject item = new JSONObject(true);
			for (String f : new String[] { "shop_id", "shop_name", "shop_img", "shop_address", "shop_tel", "shop_lat",
					"shop_lng", "info_url" }) {
				item.put(f, shop.getString(f));
			}
			item.put("long_me", me == null ? "" : distanceText(distance(me, shop)));
			item.put("sc", "0");
			out.add(item);
		}
		return out;
	}

	/** {lat, lng} sent, or null when absent or not numbers (e.g. "null"). */
	static double[] position(StubServer.Request req) {
		try {
			return new double[] { Double.parseDouble(req.get("lat")), Double.parseDouble(req.get("lng")) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double[] me, JSONObject shop) {
		double lat1 = Math.toRadians(me[0]), lat2 = Math.toRadians(shop.getDoubleValue("shop_lat"));
		double dLat = lat2 - lat1, dLng = Math.toRadians(shop.getDoubleValue("shop_lng") - me[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String distanceText(double metres) {
		return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
	}

	private static long sales(JSONObject cat, JSONObject shop) {
		long n = 0;
		for (Object o : cat.getJSONArray("goods")) {
			JSONObject g = (JSONObject) o;
			if (shop.getString("shop_id").equals(g.getString("shop_id"))) {
				n += g.getLongValue("sale");
			}
		}
		return n;
	}

	private static double lowestPrice(JSONObject cat, JSONObject shop) {
		double min = Double.MAX_VALUE;
		for (Object o : cat.getJSONArray("goods")) {
			JSONObject g = (JSONObject) o;
			if (shop.getString("shop_id").equals(g.getString("shop_id"))) {
				min = Math.min(min, g.getDoubleValue("price"));
			}
		}
		return min;
	}
}
