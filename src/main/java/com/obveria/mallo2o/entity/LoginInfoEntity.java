package com.obveria.mallo2o.entity;

/**
 * Account data returned by a successful login (yz_login); integral is an integer string and
 * address_id is the default address, or empty.
 */
public class LoginInfoEntity {
	/**
	 * u_id is a string; compare it with equals.
	 */
	private String u_id;
	private String user_nickname;
	private String sex;
	private String user_pic;
	/**
	 * An integer string; parse it before any arithmetic.
	 */
	private String integral;
	/**
	 * Empty when there is no default address; TextUtils.isEmpty covers both empty and null.
	 */
	private String address_id;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
}
