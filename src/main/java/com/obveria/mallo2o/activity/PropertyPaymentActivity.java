/*
 * Takes a fee amount and passes it to AlipayActivity.pay with an order number built from the user
 * id and the current time. The onPaySuccess and onPayFail hooks report the outcome, and only a
 * success closes the screen.
 */
package com.obveria.mallo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.alipay.sdk.pay.demo.AlipayActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.neighborbuy.R;

/**
 * 物业缴费: the logged-in user enters the amount of the property fee and pays it with Alipay.
 */
public class PropertyPaymentActivity extends AlipayActivity implements View.OnClickListener {

	private EditText money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_payment);
		ImageView back = (ImageView) findViewById(R.id.window_head_left_image);
		back.setImageResource(R.drawable.head_return_btn);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.window_head_name)).setText("物业缴费");
		money = (EditText) findViewById(R.id.money);
		findViewById(R.id.sure_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_left_image:
			finish();
			break;
		case R.id.sure_btn:
			String m = money.getText().toString().trim();
			// Only an empty field is refused; the trimmed text goes to pay as typed.
			if (m.equals("")) {
				ToastUtil.Show(this, "请输入缴费金额");
				return;
			}
			// The order number is "wy", then the user id, then "_" and the time in milliseconds;
			// user 42 gets "wy42_" followed by that time, so each tap gives a new number.
			pay("wy" + ShopApplication.UserPF.readUserId() + "_" + System.currentTimeMillis(),
					"物业缴费", "物业费", m);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPaySuccess(PayResult payResult) {
		// Reads the field again, so the toast shows the amount as it stands now.
		ToastUtil.Show(this, "成功缴费 " + money.getText().toString().trim() + "元");
		finish();
	}

	@Override
	protected void onPayFail(PayResult payResult) {
		ToastUtil.Show(this, "缴费未完成");
	}
}
