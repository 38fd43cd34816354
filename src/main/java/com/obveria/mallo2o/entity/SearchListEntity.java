/*
 * Holds one goods row of a search result: name, image, current and cost price, sales figure, shop
 * name and a detail address. Every value is kept as a string, so prices and counts reach the
 * screens unparsed and any arithmetic or formatting on them is left to the caller.
 */
package com.obveria.mallo2o.entity;

/**
 * Goods found by a text search (product_serch) or a scanned code (sweep).
 */
public class SearchListEntity {
	private String goods_name;
	private String goods_img;
	/**
	 * Price and cost_price are both strings; a missing or non-numeric value is passed on exactly
	 * as received.
	 */
	private String price;
	private String cost_price;
	private String sale;
	private String shop_name;
	private String message_url;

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

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
