/*
 * Holds one shop category and its sub-categories as a two-level entry for an expandable menu; the
 * parent title is the category name, and each child title is the name of the Son at that index.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

public class NewShopCateListEntity implements ExpandViewEntity,Serializable{
	private String shop_cate_id;
	private String shop_cate_name;
	private List<Son> son;

	public String getShop_cate_id() {
		return shop_cate_id;
	}

	public void setShop_cate_id(String shop_cate_id) {
		this.shop_cate_id = shop_cate_id;
	}

	public String getShop_cate_name() {
		return shop_cate_name;
	}

	public void setShop_cate_name(String shop_cate_name) {
		this.shop_cate_name = shop_cate_name;
	}

	public List<Son> getSon() {
		return son;
	}

	public void setSon(List<Son> son) {
		this.son = son;
	}

	/**
	 * Son is an inner, non-static class, so each instance carries a reference to the enclosing
	 * category object.
	 */
	public class Son implements Serializable {
		private String shop_cate_id;
		private String shop_cate_name;


		public String getShop_cate_id() {
			return shop_cate_id;
		}

		public void setShop_cate_id(String shop_cate_id) {
			this.shop_cate_id = shop_cate_id;
		}

		public String getShop_cate_name() {
			return shop_cate_name;
		}

		public void setShop_cate_name(String shop_cate_name) {
			this.shop_cate_name = shop_cate_name;
		}
	}

	@Override
	public String getFatherTitle() {
		return shop_cate_name;
	}

	@Override
	public String getSonTitle(int position) {
		// Expects position in 0..getSonCount()-1, so callers check getSonCount first.
		return son.get(position).getShop_cate_name();
	}

	@Override
	public int getSonCount() {
		// A missing son list counts as zero children, so the menu shows the category without a
		// sub-list.
		return son==null?0:son.size();
	}


}
