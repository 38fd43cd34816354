package com.obveria.network.action;

import android.util.Log;

/**
 * 由 key 取得请求地址的回调
 */
public abstract class OnGetRequestUrl {

	public abstract void onSuccess(String url);

	/** e 为可以直接提示给用户的文字 */
	public void onFail(Throwable reason, String e) {
		Log.w("BaseAction", "get url fail: " + e, reason);
	}
}
