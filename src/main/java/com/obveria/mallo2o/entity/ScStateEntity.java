package com.obveria.mallo2o.entity;

/**
 * Collect state of a shop for the user (shop_sc_state); sc "0" means not collected.
 */
public class ScStateEntity {
	/**
	 * Test with "0".equals(sc) so a null sc does not throw.
	 */
	private String sc;

	public String getSc() {
		return sc;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}
}
