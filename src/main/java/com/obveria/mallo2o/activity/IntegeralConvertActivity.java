/*
 * Confirms the exchange of a gift for points: it shows the gift passed as the "gift" extra, lets
 * the user pick a quantity and posts the order. The quantity starts at 1 and the total label shows
 * price times quantity followed by "积分"; plus refuses to pass the user's stored point balance and
 * minus stops at 1. On submit the phone number and name are checked, the order is sent with the
 * number parsed back from the total label, and on success the new balance is stored and both this
 * screen and IntegralDetailActivity are closed.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.IntegeralShopEntity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 积分兑换
 * 
 */
public class IntegeralConvertActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	private IntegeralShopEntity.GiftCenterSonEntity giftCenterSonEntity;

	private TextView convert_name;
	private TextView convert_price;
	private TextView convert_total_price;

	private ImageButton convert_plus;
	private ImageButton convert_reduce;

	private TextView convert_num_edit;
	private EditText name_edit;
	private EditText phone_edit;

	private LinearLayout convert_btn;

	/** 积分上限 **/
	private int index_all;

	private TextView integral_convert_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_convert);
		giftCenterSonEntity = (IntegeralShopEntity.GiftCenterSonEntity) getIntent()
				.getSerializableExtra("gift");
		initView();
		setLis();
		initInfo();

	}

	private void initView() {
		bindExit();
		setHeadName("确认兑换");
		convert_name = (TextView) findViewById(R.id.convert_name);
		convert_price = (TextView) findViewById(R.id.convert_price);
		convert_total_price = (TextView) findViewById(R.id.convert_total_price);

		convert_plus = (ImageButton) findViewById(R.id.convert_plus);
		convert_reduce = (ImageButton) findViewById(R.id.convert_reduce);

		convert_num_edit = (TextView) findViewById(R.id.convert_num_edit);
		name_edit = (EditText) findViewById(R.id.name_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);

		convert_btn = (LinearLayout) findViewById(R.id.convert_btn);

		// The stored point balance must be an integer string, or parseInt throws and the screen
		// fails to open; it is read once here and not refreshed while the screen stays open.
		index_all = Integer.parseInt(ShopApplication.UserPF.readUserPayPoint());

		integral_convert_number = (TextView) findViewById(R.id.integral_convert_number);
		integral_convert_number.setText(ShopApplication.UserPF.readUserPayPoint());
	}

	private void setLis() {
		convert_plus.setOnClickListener(this);
		convert_reduce.setOnClickListener(this);
		convert_btn.setOnClickListener(this);

	}

	private void initInfo() {
		convert_name.setText(giftCenterSonEntity.getIntegral_name());
		convert_price.setText(giftCenterSonEntity.getIntegral_price() + "积分");
		convert_num_edit.setText("1");
		convert_total_price
				.setText(Integer.valueOf(giftCenterSonEntity.getIntegral_price())
						* Integer.valueOf(convert_num_edit.getText().toString())
						+ "积分");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.convert_plus:
			int num_plus = Integer.valueOf(convert_num_edit.getText()
					.toString());
			// Checks the total for one more item against the balance: with a price of 200 and a
			// balance of 500, going from 1 to 2 gives 400 and is allowed, while going to 3 gives
			// 600 and shows the limit toast without changing the count.
			int index = Integer.valueOf(giftCenterSonEntity.getIntegral_price())
					* (Integer.valueOf(convert_num_edit.getText().toString()) + 1);

			if (index <= index_all) {
				convert_num_edit.setText("" + (num_plus + 1));
				convert_total_price.setText(index + "积分");
			} else {
				ToastUtil.Show(context, "已大于您的积分上限!");
			}
			break;
		case R.id.convert_reduce:
			int num_reduce = Integer.valueOf(convert_num_edit.getText()
					.toString());
			// The count never drops below 1, so the total never shows zero items.
			if (num_reduce > 1) {
				convert_num_edit.setText("" + (num_reduce - 1));

				convert_total_price.setText(Integer
						.valueOf(giftCenterSonEntity.getIntegral_price())
						* Integer.valueOf(convert_num_edit.getText().toString())
						+ "积分");
			}
			break;

		case R.id.convert_btn:
			// Only the length is checked here, so any 11 characters pass this test.
			if (phone_edit.getText().toString().length() != 11) {
				ToastUtil.Show(this, "请输入正确的手机号");
				return;
			}
			if (!ValidateUtil.isNotNull(name_edit, "姓名")) {
				return;
			}
			// The progress dialog opened here is dismissed in onResponseFinish of the handler
			// below.
			PRogDialog.showProgressDialog(context, "提交兑换中......");
			// 总积分去掉末尾的"积分"两字后提交
			AppAction.getInstance().postMallorder(context, ShopApplication.UserPF.readUserId(),
					giftCenterSonEntity.getIntegral_id(),
					convert_num_edit.getText().toString(),
					name_edit.getText().toString(),
					phone_edit.getText().toString(),
					convert_total_price.getText().toString()
							.substring(
									0,
									convert_total_price.getText().toString()
											.length() - 2),
					new HttpResponseHandler() {

						@Override
						public void onResponseSuccess(int code,
								BaseJsonEntity baseJson) {
							// The response object's "integral" field becomes the new stored
							// balance, so the next visit to this screen starts from it.
							ShopApplication.UserPF.saveUserPayPoint(FastJsonUtils.getStr(
									baseJson.getObj(), "integral"));
							ToastUtil.Show(context, baseJson.getMessage());
							// Also closes the detail screen that opened this one, so the user
							// lands on the screen that came before the gift detail.
							AppManager.getAppManager().finishActivity(
									IntegralDetailActivity.class);
							finish();
						}

						@Override
						public void onResponseFail(Throwable reason, String e) {
							ToastUtil.Show(context, e);
						}

						@Override
						public void onResponseFinish() {
							PRogDialog.ProgressDialogDismiss();
						}
					});
			break;
		}
	}
}
