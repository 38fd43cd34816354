package com.obveria.mallo2o.entity;

/**
 * Points balance of the user (u_integrl); integral is an integer string.
 */
public class IntegrlEntity {
	/**
	 * An integer string; parse it before any arithmetic.
	 */
	private String integral;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
