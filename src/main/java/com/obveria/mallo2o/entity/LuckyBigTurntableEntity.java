package com.obveria.mallo2o.entity;

/**
 * Address of the lucky-wheel page (a_game_url).
 */
public class LuckyBigTurntableEntity {
	/**
	 * The page address as sent; nothing here checks its form.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
