package com.obveria.network.action;

import android.util.Log;

import com.obveria.network.application.BaseApplication;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 请求的回调, 都在主线程执行: 成功 onResponseSuccess, 业务失败 onResponseFail(BaseJsonEntity),
 * 网络失败 onResponseFail(Throwable, String); 之后总是 onResponseFinish 与 onFinish 各一次
 */
public abstract class HttpResponseHandler {
	// 成功的返回要写入的数据缓存 key, 由 BaseAction 设置
	private String cacheKey;

	public abstract void onResponseSuccess(int code, BaseJsonEntity baseJson);

	/** 业务失败, 默认转给 onResponseFail(Throwable, String), 以提示服务器的 message */
	public void onResponseFail(BaseJsonEntity baseJson) {
		onResponseFail(null, baseJson.getMessage());
	}

	public void onResponseFail(Throwable reason, String e) {
		Log.w("HttpResponseHandler", "fail: " + e, reason);
	}

	public void onResponseFinish() {
	}

	public void onFinish() {
	}

	/** 缓存的有效时间(毫秒) */
	public long getCacheValidTimeLong() {
		return BaseApplication.getInstance().getCacheTime();
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
