/*
 * Carries one collected shop in five String fields, with getters and setters that neither check
 * nor convert values.
 */
package com.obveria.mallo2o.entity;

/**
 * Collected shop of the user (my_collect_shop).
 */
public class CollectShopEntity {
	/**
	 * shop_id is the only identifier here; the other four fields describe the shop.
	 */
	private String shop_id;
	private String shop_name;
	private String shop_img;
	private String shop_address;
	private String shop_tel;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_img() {
		return shop_img;
	}

	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}
}
