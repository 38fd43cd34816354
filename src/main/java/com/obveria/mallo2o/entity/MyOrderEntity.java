/*
 * Carries one order in eight String fields with getters and setters and no checks. MyOrderAdapter
 * reads seven of them for a row; message_url is the only one it does not show.
 */
package com.obveria.mallo2o.entity;

/**
 * Order of the user (my_order); order_status is the display text of the state.
 */
public class MyOrderEntity {
	/**
	 * Shown after the order-number label, so it is kept as text even when it is numeric.
	 */
	private String order_id;
	private String order_status;
	private String message_url;
	private String shop_name;
	private String goods_name;
	private String goods_img;
	/**
	 * A String shown after "￥" unchanged, e.g. "25.00" displays as "￥25.00".
	 */
	private String total_money;
	private String add_time;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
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

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
