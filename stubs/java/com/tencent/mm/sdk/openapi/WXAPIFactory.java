// Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not installed here: a PayReq sent through the API is
// answered NOT PAID (a PayResp with errCode ERR_USER_CANCEL) to the handler last given to handleIntent, on the
// main thread; only a test's own call to setPaid(true) makes it answer paid (ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static boolean paid;

	/** Whether the next WeChat payments succeed (tests only). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private IWXAPIEventHandler handler;

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			/** Keeps the handler for the answers; the intent carries no WeChat answer here. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
				handler = h;
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				final PayResp resp = new PayResp();
				resp.prepayId = ((PayReq) req).prepayId;
				resp.extData = ((PayReq) req).extData;
				resp.transaction = req.transaction;
				resp.errCode = paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
				// Answers without opening WeChat; the real SDK launches WeChat, and the answer
				// arrives later through handleIntent.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (handler != null) {
							handler.onResp(resp);
						}
					}
				});
				return true;
			}
		};
	}
}
