/*
 * Callbacks for a cache read: a success with save time and entity, or a failure.
 */
package com.obveria.data.cache;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * 读取缓存的回调; updateTime 为缓存保存的时间(毫秒)
 */
public interface OnGetCacheLis {
	void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson);

	void onGetCacheFail(boolean hasCache);
}
