/*
 * Starts a WeChat payment for an order and receives its result. The constructor creates and
 * registers the API and passes the activity's intent to it, so a result delivered through that
 * intent comes back in onResp. getprepay_id builds the request from the order id and amount, and
 * sends it. On success onResp opens the order result screen with the order address, amount and
 * points saved when the order was submitted, then closes the activity.
 */
package com.obveria.neighborbuy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obveria.mallo2o.activity.OrderOkActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 微信支付：按订单生成支付请求并调起微信，支付结果由 onResp 接收。
 * 支付成功后按提交订单时 UserPF 保存的订单地址、金额、积分打开支付结果页。
 */
public class PayActivity implements IWXAPIEventHandler {
	/**
	 * The same app id creates the API object and goes into each payment request.
	 */
	private static final String APP_ID = "wx5f8d2a61c0e34b77";
	private static final String MCH_ID = "1268347201";

	private Activity activity;
	private IWXAPI api;

	public PayActivity(Activity activity) {
		this.activity = activity;
		// The app is registered before the intent is handled, so an incoming result is accepted.
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
		// 微信返回的支付结果交给本对象处理
		api.handleIntent(activity.getIntent(), this);
	}

	/**
	 * @param body 商品描述
	 * @param orderId 服务器返回的订单id
	 * @param money 支付金额（元，如"12.50"）
	 */
	public void getprepay_id(String body, String orderId, String money) {
		// Fills every field of the request here; nothing is fetched from a server first.
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		// 这里没有统一下单服务可用，以订单id作为预支付id
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		// A random 64-bit number in hex, new for each request.
		req.nonceStr = Long.toHexString(new Random().nextLong());
		// Seconds since the epoch, not milliseconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 金额（分）与商品描述随请求带给微信
		req.extData = new BigDecimal(money).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP) + "|" + body;
		// sendReq returns false when the request could not be handed to WeChat; no result will
		// come back then.
		if (!api.sendReq(req)) {
			Toast.makeText(activity, "微信支付调起失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode 0 counts as paid; a cancel or any error gets the toast.
		if (resp.errCode == 0) {
			Intent intentOk = new Intent(activity, OrderOkActivity.class);
			// These values are read from UserPF, which must have stored them when the order was
			// submitted.
			intentOk.putExtra("url", ShopApplication.UserPF.readOrderUrl());
			intentOk.putExtra("money", ShopApplication.UserPF.readOrderMoney());
			intentOk.putExtra("jifen", ShopApplication.UserPF.readOrderJifen());
			intentOk.putExtra("pay_type_w", "2");
			activity.startActivity(intentOk);
			// The activity is closed so going back does not return to the payment step.
			activity.finish();
		} else {
			Toast.makeText(activity, "订单未支付", Toast.LENGTH_SHORT).show();
		}
	}
}
