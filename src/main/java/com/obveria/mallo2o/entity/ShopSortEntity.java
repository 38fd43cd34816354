package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;

/**
 * Fixed sort option of a list's sort menu; the id is sent to the server as the order value.
 */
public class ShopSortEntity implements ExpandViewEntity, Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	/**
	 * id goes to the server as the order value; name is what the menu shows.
	 */
	public ShopSortEntity(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getFatherTitle() {
		return name;
	}

	@Override
	public String getSonTitle(int position) {
		// Sort options have one level. getSonCount() is 0, so a menu that stays within it asks for
		// no son title.
		return null;
	}

	@Override
	public int getSonCount() {
		return 0;
	}
}
