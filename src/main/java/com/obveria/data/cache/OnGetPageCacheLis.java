/*
 * Supplies the page number that DataCache.keyOf appends to the cache key.
 */
package com.obveria.data.cache;

/**
 * 分页缓存: 每一页单独缓存
 */
public interface OnGetPageCacheLis extends OnGetCacheLis {
	int getPage();
}
