package com.obveria.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home and category tab: index_data, re_shop, class_zero_cate, class_one_cate, on
 * data/catalog.json (banners, index_cates, specials, shops, goods_cates).
 */
public class HomeActions {

	public static void register(final StubServer s) {
		s.action("index_data", req -> {
			JSONObject cat = NearbyActions.catalog(s);
			JSONObject obj = new JSONObject(true);
			obj.put("slide_list", cat.getJSONArray("banners"));
			obj.put("cate", cat.getJSONArray("index_cates"));
			obj.put("special", cat.getJSONArray("specials"));
			return StubServer.ok("", obj);
		});
		s.action("re_shop", req -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : NearbyActions.catalog(s).getJSONArray("shops")) {
				rows.add((JSONObject) o);
			}
			NearbyActions.sortByDistance(rows, req);
			return StubServer.ok("", NearbyActions.page(rows, req));
		});
		s.action("class_zero_cate", req -> {
			JSONArray out = new JSONArray();
			for (Object o : NearbyActions.catalog(s).getJSONArray("goods_cates")) {
				JSONObject c = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				row.put("cat_id", c.getString("cate_id"));
				row.put("cat_name", c.getString("cate_name"));
				out.add(row);
			}
			return StubServer.ok("", out);
		});
		// The level-1 category asked for, as one title over a grid of its sub-categories; paged by 10
		// titles, so page 2 on is empty.
		s.action("class_one_cate", req -> {
			JSONArray out = new JSONArray();
			for (Object o : NearbyActions.catalog(s).getJSONArray("goods_cates")) {
				JSONObject f = (JSONObject) o;
				if (f.getString("cate_id").equals(req.get("cat_id")) && "1".equals(req.get("page").trim())) {
					JSONObject title = cate(f.getString("cate_id"), f.getString("cate_name"));
					title.put("cate_img", title.getString("cat_img"));
					JSONArray son = new JSONArray();
					for (Object so : f.getJSONArray("son")) {
						JSONObject sc = (JSONObject) so;
						son.add(cate(sc.getString("cate_id"), sc.getString("cate_name")));
					}
					title.put("son", son);
					out.add(title);
				}
			}
			return StubServer.ok("", out);
		});
	}

	private static JSONObject cate(String id, String name) {
		JSONObject c = new JSONObject(true);
		c.put("cat_id", id);
		c.put("cat_name", name);
		c.put("cat_img", "http://" + StubServer.HOST + "/pinshop/uploads/gcate" + id + ".png");
		return c;
	}
}
