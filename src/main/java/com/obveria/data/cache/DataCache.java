/*
 * Stores raw JSON per key in the private "data_cache" preferences, with the save time under a
 * sibling key; read gives null and savedAt gives 0 when nothing is stored.
 */
package com.obveria.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obveria.network.application.BaseApplication;

/**
 * 数据缓存: 成功返回的原始 json 与保存时间, 存在 SharedPreferences 里, 重启后仍在
 */
public class DataCache {
	private static final String NAME = "data_cache";
	/**
	 * Suffix for the time key: the entry "goods_2" keeps its save time under "goods_2#time".
	 */
	private static final String TIME = "#time";

	/** 缓存的 key: 分页的监听再加上页码 */
	public static String keyOf(String key, OnGetCacheLis lis) {
		if (lis instanceof OnGetPageCacheLis) {
			// With key "goods" and a page listener on page 2, this gives "goods_2"; a null or
			// non-page listener keeps the key unchanged.
			return key + "_" + ((OnGetPageCacheLis) lis).getPage();
		}
		return key;
	}

	private static SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void save(String key, String json) {
		prefs().edit().putString(key, json).putLong(key + TIME, System.currentTimeMillis()).commit();
	}

	/** 没有缓存时返回 null */
	public static String read(String key) {
		return prefs().getString(key, null);
	}

	public static long savedAt(String key) {
		return prefs().getLong(key + TIME, 0);
	}
}
