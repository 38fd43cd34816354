package com.obveria.data.cache;

/**
 * 数据来源: CACHE 读本地缓存, HTTP 走网络
 */
public enum DataFormType {
	/**
	 * Only two sources; any switch over this must handle both.
	 */
	CACHE, HTTP
}
