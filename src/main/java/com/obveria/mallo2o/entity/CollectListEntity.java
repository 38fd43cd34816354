/*
 * Carries one collected goods entry in five String fields, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.obveria.mallo2o.entity;

/**
 * Collected goods of the user (my_collect); collect_id is the key for deleting it.
 */
public class CollectListEntity {
	private String collect_id;
	private String goods_name;
	private String goods_img;
	/**
	 * The price stays text, so it can be shown as received without parsing.
	 */
	private String price;
	private String message_url;

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
