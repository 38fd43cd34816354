/*
 * Turns an action key into a request address. The first request loads a key-to-address table from
 * the application's base address and keeps it for getCacheTime(); queries that arrive while it
 * loads are queued and all answered from one response. A cache-aware handler can instead be served
 * only from the data cache. Every answer, success or failure, is posted to the main thread.
 */
package com.obveria.network.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.data.cache.DataCache;
import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaseHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 由 action key 取得请求地址: 向 getBaseUrl() (ac_base) 请求一次 key→url 表并保留; 或读取数据缓存
 */
public class BaseAction {
	/**
	 * One shared instance for the whole process, created on first use.
	 */
	private static BaseAction instance;

	// key→url 表, 属于取得它的应用实例, 在 getCacheTime() 内有效
	private JSONObject urls;
	/**
	 * The application instance the table was loaded for; a table from another instance is not
	 * used.
	 */
	private BaseApplication urlsApp;
	/**
	 * When the table was stored, in milliseconds, for the age check in resolve.
	 */
	private long urlsTime;
	// 正在为哪个应用实例取表; 换了实例 (如进程内重新创建应用) 时旧的等待作废
	private BaseApplication loadingApp;
	/**
	 * Each entry is {key, callback}, answered when the table load ends.
	 */
	private final List<Object[]> waiting = new ArrayList<>();

	public static synchronized BaseAction getInstance() {
		if (instance == null) {
			instance = new BaseAction();
		}
		return instance;
	}

	/** 只走网络, 不读缓存 */
	public void getRequestUrl(Context context, String key, OnGetRequestUrl req) {
		getRequestUrl(context, key, DataFormType.HTTP, null, req);
	}

	public void getRequestUrl(Context context, String key, DataFormType from, HttpResponseHandler lis,
			OnGetRequestUrl req) {
		// Only a handler that also takes cache callbacks gets a cache key; any other handler goes
		// straight to the network.
		if (lis instanceof OnGetCacheLis) {
			String cacheKey = DataCache.keyOf(key, (OnGetCacheLis) lis);
			if (from == DataFormType.CACHE) {
				// 只读缓存, 不请求网络: 没有可用的缓存时由界面自己发起网络请求
				readCache(cacheKey, (OnGetCacheLis) lis, lis.getCacheValidTimeLong());
				return;
			}
			// The handler gets the cache key before the request is made.
			lis.setCacheKey(cacheKey);
		}
		resolve(key, req);
	}

	private void readCache(final String cacheKey, final OnGetCacheLis lis, final long validTime) {
		onMain(new Runnable() {
			@Override
			public void run() {
				String json = DataCache.read(cacheKey);
				long savedAt = DataCache.savedAt(cacheKey);
				// The cache is used only if present and no older than validTime: with validTime
				// 60000 and an entry saved 90 seconds ago, it fails.
				if (json != null && System.currentTimeMillis() - savedAt <= validTime) {
					lis.onGetCacheSuccess(savedAt, BaseJsonEntity.parse(json));
				} else {
					// true tells the handler a stale entry exists; false means nothing was cached.
					lis.onGetCacheFail(json != null);
				}
			}
		});
	}

	/** 查表; 表还没有或已过期时先向服务器取, 同时到来的查询合并为一次请求 */
	protected synchronized void resolve(String key, OnGetRequestUrl req) {
		final BaseApplication app = BaseApplication.getInstance();
		// The table is used only if loaded, loaded for this same application instance, and not
		// older than that instance's cache time.
		if (urls != null && urlsApp == app && System.currentTimeMillis() - urlsTime <= app.getCacheTime()) {
			answer(key, req, urls, null, null);
			return;
		}
		// A new application instance drops callers still queued for the old one.
		if (loadingApp != app) {
			waiting.clear();
		}
		waiting.add(new Object[] { key, req });
		// A load for this instance is already running; this caller just waits for it.
		if (loadingApp == app) {
			return;
		}
		loadingApp = app;
		BaseHttpUtil.post(app.getBaseUrl(), new HttpResponseHandler() {
			@Override
			public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
				JSONObject table;
				try {
					// The table is the JSON object carried in the response's obj; text that is not
					// an object ends in the parse-failure message.
					table = JSON.parseObject(baseJson.getObj());
				} catch (RuntimeException e) {
					loaded(app, null, e, "数据解析失败");
					return;
				}
				loaded(app, table, null, null);
			}

			@Override
			public void onResponseFail(Throwable reason, String e) {
				loaded(app, null, reason, e);
			}
		});
	}

	private synchronized void loaded(BaseApplication app, JSONObject table, Throwable reason, String e) {
		// A response for an instance that is no longer loading is ignored.
		if (loadingApp != app) {
			return;
		}
		// Cleared before answering, so the next resolve after a failure starts a new load.
		loadingApp = null;
		// On failure the old table and its time are left as they are.
		if (table != null) {
			urls = table;
			urlsApp = app;
			urlsTime = System.currentTimeMillis();
		}
		// Every queued caller gets this load's outcome; with a null table each one fails.
		for (Object[] w : waiting) {
			answer((String) w[0], (OnGetRequestUrl) w[1], table, reason, e);
		}
		waiting.clear();
	}

	private void answer(final String key, final OnGetRequestUrl req, final JSONObject table,
			final Throwable reason, final String e) {
		onMain(new Runnable() {
			@Override
			public void run() {
				// A key missing from the table gives null and a failure of its own.
				String url = table == null ? null : table.getString(key);
				if (table == null) {
					// Without a message of its own, a failure gets the default network message.
					req.onFail(reason, e == null ? "网络连接失败，请检查网络" : e);
				} else if (url == null) {
					req.onFail(new IllegalArgumentException("unknown key: " + key), "请求地址不存在");
				} else {
					req.onSuccess(url);
				}
			}
		});
	}

	private static void onMain(Runnable r) {
		// Posted even from the main thread, so a callback always runs after the current call
		// returns.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
