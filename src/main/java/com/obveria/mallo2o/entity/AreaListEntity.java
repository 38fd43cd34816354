/*
 * Feeds a two-level menu through ExpandViewEntity: the district's own name is the parent title,
 * and each entry of son gives a child title. Son carries the same two fields one level down.
 */
package com.obveria.mallo2o.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

/**
 * District with its business areas (area_list), shown in the nearby-shops area menu.
 */
public class AreaListEntity implements ExpandViewEntity, Serializable {
	/**
	 * A fixed serialVersionUID lets serialized instances be read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String district_id;
	private String district_name;
	/**
	 * May be null; getSonCount treats that as zero children.
	 */
	private List<Son> son;

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public List<Son> getSon() {
		return son;
	}

	public void setSon(List<Son> son) {
		this.son = son;
	}

	public static class Son implements Serializable {
		private static final long serialVersionUID = 1L;
		private String district_id;
		private String district_name;

		public String getDistrict_id() {
			return district_id;
		}

		public void setDistrict_id(String district_id) {
			this.district_id = district_id;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}
	}

	@Override
	public String getFatherTitle() {
		// district_name has no getter, so the menu reads it through this method.
		return district_name;
	}

	@Override
	public String getSonTitle(int position) {
		// position must be below getSonCount(). When son is null that count is 0, so no position
		// is valid.
		return son.get(position).getDistrict_name();
	}

	@Override
	public int getSonCount() {
		return son == null ? 0 : son.size();
	}
}
