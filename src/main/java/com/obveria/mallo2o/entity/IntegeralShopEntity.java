/*
 * Points-mall payload: the integral balance as a string and mall_list, a list of gift items. Each
 * item carries picture, name, spec, price, result, result type, message URL and id, all as
 * strings. Both levels are Serializable so the whole payload can be passed as one object.
 */
package com.obveria.mallo2o.entity;

import java.io.Serializable;
import java.util.List;

public class IntegeralShopEntity implements Serializable{
	private String integral;
	/**
	 * May be null when unset; this class does not default it to an empty list.
	 */
	private List<GiftCenterSonEntity> mall_list;

	public List<GiftCenterSonEntity> getMall_list() {
		return mall_list;
	}

	public void setMall_list(List<GiftCenterSonEntity> mall_list) {
		this.mall_list = mall_list;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/**
	 * As a non-static inner class, each item holds a hidden reference to its IntegeralShopEntity,
	 * so serializing an item also serializes the outer object; this works because the outer class
	 * is Serializable too.
	 */
	public class GiftCenterSonEntity implements Serializable{
		private String integral_pic;
		private String integral_name;
		private String integral_spec;
		private String integral_price;
		/**
		 * result and result_type stay raw strings; any meaning is decided by callers.
		 */
		private String result;
		private String result_type;
		private String message_url;
		private String integral_id;

		public String getResult_type() {
			return result_type;
		}

		public String getIntegral_id() {
			return integral_id;
		}

		public void setIntegral_id(String integral_id) {
			this.integral_id = integral_id;
		}

		public void setResult_type(String result_type) {
			this.result_type = result_type;
		}

		public String getIntegral_pic() {
			return integral_pic;
		}

		public void setIntegral_pic(String integral_pic) {
			this.integral_pic = integral_pic;
		}

		public String getIntegral_name() {
			return integral_name;
		}

		public void setIntegral_name(String integral_name) {
			this.integral_name = integral_name;
		}

		public String getIntegral_spec() {
			return integral_spec;
		}

		public void setIntegral_spec(String integral_spec) {
			this.integral_spec = integral_spec;
		}

		/**
		 * integral_price is text; callers parse it before comparing it with the integral balance.
		 */
		public String getIntegral_price() {
			return integral_price;
		}

		public void setIntegral_price(String integral_price) {
			this.integral_price = integral_price;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getMessage_url() {
			return message_url;
		}

		public void setMessage_url(String message_url) {
			this.message_url = message_url;
		}
	}

}
