package com.obveria.mallo2o.entity;

import java.io.Serializable;

/**
 * Shop row of the home and nearby lists (re_shop, shop_list); shop_lat/shop_lng are decimal
 * strings and long_me is the distance as display text.
 */
public class ShopItemEntity implements Serializable {
	/**
	 * Keep at 1L: any other value makes rows serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String shop_id;
	private String shop_name;
	private String shop_img;
	private String shop_address;
	private String shop_tel;
	/**
	 * shop_lat and shop_lng are decimal strings, not doubles. Check hasCoordinates() before
	 * parsing them for the map.
	 */
	private String shop_lat;
	private String shop_lng;
	/**
	 * This is display text as sent by the server; it is not computed from the coordinates here.
	 */
	private String long_me;
	private String info_url;
	private String sc;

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

	public String getShop_lat() {
		return shop_lat;
	}

	public void setShop_lat(String shop_lat) {
		this.shop_lat = shop_lat;
	}

	public String getShop_lng() {
		return shop_lng;
	}

	/** Whether both shop_lat and shop_lng are given: only such a shop has a place on the map. */
	public boolean hasCoordinates() {
		// An empty string counts as missing, just as null does. Whitespace or a non-number still
		// counts as given, so parsing them can still fail.
		return shop_lat != null && !"".equals(shop_lat) && shop_lng != null && shop_lng.length() > 0;
	}

	public void setShop_lng(String shop_lng) {
		this.shop_lng = shop_lng;
	}

	public String getLong_me() {
		return long_me;
	}

	public void setLong_me(String long_me) {
		this.long_me = long_me;
	}

	public String getInfo_url() {
		return info_url;
	}

	public void setInfo_url(String info_url) {
		this.info_url = info_url;
	}

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}
}
