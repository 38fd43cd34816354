/*
 * Holds one delivery address as six String fields, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.obveria.mallo2o.entity;

/**
 * Delivery address of the user (my_address); type "1" marks the default address.
 */
public class AddressEntity {
	/**
	 * This is the address's own key; since it is a String, ids are compared as text.
	 */
	private String address_id;
	private String address;
	private String address_info;
	private String consignee;
	private String phone_tel;
	/**
	 * Compare as a string, e.g. "1".equals(getType()), which is also false when type is null.
	 */
	private String type;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_info() {
		return address_info;
	}

	public void setAddress_info(String address_info) {
		this.address_info = address_info;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getPhone_tel() {
		return phone_tel;
	}

	public void setPhone_tel(String phone_tel) {
		this.phone_tel = phone_tel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
