/*
 * Holds a top-level category and its sub-categories for a two-level menu, and serves the menu
 * through ExpandViewEntity: the father title is cate_name, each son title comes from the son list,
 * and the son count is the list size. TabMenuUtil puts a new son list in front of the server's, so
 * the list object can be replaced after parsing.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Category with its sub-categories (cate_list), shown in the group-buy category menu.
 */
public class ShopListLevel2CateEntity implements ExpandViewEntity, Serializable {
	private static final long serialVersionUID = 1L;
	private String cate_id;
	private String cate_name;
	private List<Son> son;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	/**
	 * There is no getter for cate_name; the menu reads it through getFatherTitle.
	 */
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public List<Son> getSon() {
		return son;
	}

	public void setSon(List<Son> son) {
		this.son = son;
	}

	/**
	 * A sub-category, with its own id and name; it is serializable together with its father.
	 */
	public static class Son implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cate_id;
		private String cate_name;

		public String getCate_id() {
			return cate_id;
		}

		public void setCate_id(String cate_id) {
			this.cate_id = cate_id;
		}

		public String getCate_name() {
			return cate_name;
		}

		public void setCate_name(String cate_name) {
			this.cate_name = cate_name;
		}
	}

	@Override
	public String getFatherTitle() {
		return cate_name;
	}

	@Override
	public String getSonTitle(int position) {
		// Only reached for positions below getSonCount, which is 0 when son is null, so an absent
		// list is never indexed.
		return son.get(position).getCate_name();
	}

	@Override
	public int getSonCount() {
		return son == null ? 0 : son.size();
	}
}
