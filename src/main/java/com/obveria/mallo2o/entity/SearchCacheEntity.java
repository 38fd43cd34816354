package com.obveria.mallo2o.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Search history kept in the local cache (not JSON).
 */
public class SearchCacheEntity implements Serializable {
	/**
	 * Keep at 1L: any other value makes search history cached earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private List<String> text;

	public List<String> getText() {
		return text;
	}

	public void setText(List<String> text) {
		this.text = text;
	}
}
