package com.obveria.mallo2o.entity;

/**
 * Slide of the home carousel (index_data.slide_list); banner_url is opened when it is tapped.
 */
public class SilderImageEntity {
	private String banner_img;
	/**
	 * Kept as given; nothing here checks that it is a usable link.
	 */
	private String banner_url;

	public String getBanner_img() {
		return banner_img;
	}

	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}

	public String getBanner_url() {
		return banner_url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
}
