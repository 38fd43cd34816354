// Stand-in for the Alipay sample's AlipayActivity: a screen that can pay an order with Alipay. Alipay cannot be
// reached here, so pay() answers NOT PAID (status "6001") through onPayFail; only a test's own call to
// setPaid(true) makes it answer paid ("9000") through onPaySuccess. The answer arrives on the main thread with
// the sample's toast.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class AlipayActivity extends Activity {
	private static boolean paid;

	/** Whether the next payments succeed (tests only). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	protected abstract void onPaySuccess(PayResult result);

	protected abstract void onPayFail(PayResult result);

	/** Pays money (yuan) for the order; the answer comes through onPaySuccess / onPayFail. */
	public void pay(String orderId, String subject, String body, String money) {
		final boolean ok = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					Toast.makeText(AlipayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					onPaySuccess(new PayResult("9000", "支付成功"));
				} else {
					Toast.makeText(AlipayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					onPayFail(new PayResult("6001", "用户中途取消"));
				}
			}
		});
	}
}
