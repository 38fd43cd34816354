/*
 * Flat shop-category entry for the expandable menu: it reports its name as the parent title, zero
 * children and a null child title, so it shows as a single item with nothing to expand.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;

public class ShopListCateEntity implements ExpandViewEntity, Serializable {
	private static final long serialVersionUID = 1L;
	private String usgc_id;
	private String usgc_name;

	public String getUsgc_id() {
		return usgc_id;
	}

	public void setUsgc_id(String usgc_id) {
		this.usgc_id = usgc_id;
	}

	public String getUsgc_name() {
		return usgc_name;
	}

	public void setUsgc_name(String usgc_name) {
		this.usgc_name = usgc_name;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String getFatherTitle() {
		return usgc_name;
	}

	@Override
	public String getSonTitle(int position) {
		return null;
	}

	@Override
	public int getSonCount() {
		return 0;
	}

}
