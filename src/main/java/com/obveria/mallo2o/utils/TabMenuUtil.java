package com.obveria.mallo2o.utils;

import com.obveria.mallo2o.entity.AreaListEntity;
import com.obveria.mallo2o.entity.NewShopCateListEntity;
import com.obveria.mallo2o.entity.ShopListCateEntity;
import com.obveria.mallo2o.entity.ShopListLevel2CateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the server's menu lists for the ExpandTabView menus. Each list gets a first entry
 * "全部" with id "0" (the id the screens start with, meaning no filter); in two-level lists each
 * father with sons also gets a first son "全部" carrying the father's own id, so the whole father
 * can be picked. The screens index into the returned list.
 */
public class TabMenuUtil {
	private static final String ALL_ID = "0";
	private static final String ALL_NAME = "全部";

	public static List<ShopListCateEntity> getCateList(List<ShopListCateEntity> list) {
		List<ShopListCateEntity> result = new ArrayList<ShopListCateEntity>();
		ShopListCateEntity all = new ShopListCateEntity();
		all.setUsgc_id(ALL_ID);
		all.setUsgc_name(ALL_NAME);
		// 全部 goes first, so index 0 is the no-filter entry the screens start on.
		result.add(all);
		if (list != null) {
			// The server's entries follow unchanged. A null list yields only 全部.
			result.addAll(list);
		}
		return result;
	}

	public static List<ShopListLevel2CateEntity> getCateListLevel2(List<ShopListLevel2CateEntity> list) {
		List<ShopListLevel2CateEntity> result = new ArrayList<ShopListLevel2CateEntity>();
		ShopListLevel2CateEntity all = new ShopListLevel2CateEntity();
		all.setCate_id(ALL_ID);
		all.setCate_name(ALL_NAME);
		result.add(all);
		if (list == null) {
			return result;
		}
		for (ShopListLevel2CateEntity father : list) {
			// Only fathers with sons get a 全部 son; a father without sons is picked directly.
			if (father.getSonCount() > 0) {
				ShopListLevel2CateEntity.Son son = new ShopListLevel2CateEntity.Son();
				// The 全部 son carries the father's id, so picking it filters by the whole father.
				son.setCate_id(father.getCate_id());
				son.setCate_name(ALL_NAME);
				List<ShopListLevel2CateEntity.Son> sons = new ArrayList<ShopListLevel2CateEntity.Son>();
				sons.add(son);
				sons.addAll(father.getSon());
				// This changes the caller's own objects. A father with id 12 and sons [A, B]
				// becomes [全部(12), A, B], and a second call on the same list adds another 全部.
				father.setSon(sons);
			}
			result.add(father);
		}
		return result;
	}

	public static List<AreaListEntity> getAreaList(List<AreaListEntity> list) {
		List<AreaListEntity> result = new ArrayList<AreaListEntity>();
		AreaListEntity all = new AreaListEntity();
		all.setDistrict_id(ALL_ID);
		all.setDistrict_name(ALL_NAME);
		result.add(all);
		if (list == null) {
			return result;
		}
		for (AreaListEntity father : list) {
			// Same rule as getCateListLevel2, applied to districts.
			if (father.getSonCount() > 0) {
				AreaListEntity.Son son = new AreaListEntity.Son();
				son.setDistrict_id(father.getDistrict_id());
				son.setDistrict_name(ALL_NAME);
				List<AreaListEntity.Son> sons = new ArrayList<AreaListEntity.Son>();
				sons.add(son);
				sons.addAll(father.getSon());
				father.setSon(sons);
			}
			result.add(father);
		}
		return result;
	}

	public static List<NewShopCateListEntity> getShopList(List<NewShopCateListEntity> list) {
		List<NewShopCateListEntity> result = new ArrayList<NewShopCateListEntity>();
		NewShopCateListEntity all = new NewShopCateListEntity();
		all.setShop_cate_id(ALL_ID);
		all.setShop_cate_name(ALL_NAME);
		result.add(all);
		if (list == null) {
			return result;
		}
		for (NewShopCateListEntity father : list) {
			// Same rule as getCateListLevel2, applied to shop categories.
			if (father.getSonCount() > 0) {
				// Son is an inner class of the entity, so it is made through its father.
				NewShopCateListEntity.Son son = father.new Son();
				son.setShop_cate_id(father.getShop_cate_id());
				son.setShop_cate_name(ALL_NAME);
				List<NewShopCateListEntity.Son> sons = new ArrayList<NewShopCateListEntity.Son>();
				sons.add(son);
				sons.addAll(father.getSon());
				father.setSon(sons);
			}
			result.add(father);
		}
		return result;
	}
}
