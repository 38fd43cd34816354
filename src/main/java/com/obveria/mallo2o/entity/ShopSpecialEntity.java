/*
 * Serializable holder for a shop special's id, name and image string, with plain getters and
 * setters; serialVersionUID is fixed at 1, so the serialized form stays readable while the fields
 * are unchanged.
 */
package com.obveria.mallo2o.entity;

import java.io.Serializable;

public class ShopSpecialEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String special_id;
	private String special_name;
	private String special_img;

	public String getSpecial_name() {
		return special_name;
	}

	public void setSpecial_name(String special_name) {
		this.special_name = special_name;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getSpecial_img() {
		return special_img;
	}

	public void setSpecial_img(String special_img) {
		this.special_img = special_img;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
