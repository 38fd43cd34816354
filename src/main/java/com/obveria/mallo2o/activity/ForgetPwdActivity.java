/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then moves on to UpdatePwdActivity with the phone and code. Both buttons share onClick, which
 * validates the phone number before anything else, so neither action runs on an invalid number.
 * Requesting a code calls AppAction.sendCode with "2" as its type argument and starts the
 * countdown only on success. The next step checks only that the code is non-empty, passes it on
 * without checking it here, and closes this screen.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.button.CountDownButton;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 忘记密码:1
 * 
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText forget_user_phone_edittext, forgetr_code_edittext;
	private Button forgetr_get_code_btn;
	private LinearLayout forget_next_btn;

	private Context context = this;
	/**
	 * The countdown is bound to the get-code button in initInfo and must be initialised before
	 * start is called from a success callback.
	 */
	private CountDownButton downBtn = new CountDownButton();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {

		forget_user_phone_edittext = (EditText) findViewById(R.id.forget_user_phone_edittext);
		forgetr_code_edittext = (EditText) findViewById(R.id.forgetr_code_edittext);
		forgetr_get_code_btn = (Button) findViewById(R.id.forgetr_get_code_btn);
		forget_next_btn = (LinearLayout) findViewById(R.id.forget_next_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("忘记密码");

		downBtn.init(context, forgetr_get_code_btn);
	}

	private void initLis() {
		forget_next_btn.setOnClickListener(this);
		forgetr_get_code_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This check runs before the switch, so it guards both the get-code button and the next
		// button.
		if (!ValidateUtil.isPhoneNum(forget_user_phone_edittext)) {
			return;
		}
		final String phone = forget_user_phone_edittext.getText().toString()
				.trim();
		switch (v.getId()) {
		// 获取验证码
		case R.id.forgetr_get_code_btn:
			PRogDialog.showProgressDialog(context, "获取中......");
			AppAction.getInstance().sendCode(context, phone, "2",
					new HttpResponseHandler() {

						@Override
						public void onResponseSuccess(int code, BaseJsonEntity entity) {
							// The countdown starts only after the server accepts the request, so a
							// failed request does not start it.
							downBtn.start();
						}

						@Override
						public void onResponseFinish() {
							super.onResponseFinish();
							PRogDialog.ProgressDialogDismiss();
						}

						@Override
						public void onResponseFail(Throwable reason, String e) {
							super.onResponseFail(reason, e);
							ToastUtil.Show(context, e);
						}
					});
			break;
		// 下一步
		case R.id.forget_next_btn:
			// Only emptiness is checked locally, because the code itself is checked by the server
			// in the next step.
			if (!ValidateUtil.isNotNull(forgetr_code_edittext, "验证码")) {
				return;
			}
			Intent intentUpdate = new Intent(context, UpdatePwdActivity.class);
			intentUpdate.putExtra("phone", phone);
			// 验证码随新密码一起交给服务器校验
			intentUpdate.putExtra("code", forgetr_code_edittext.getText().toString().trim());
			startActivity(intentUpdate);
			// This screen is closed so that going back from UpdatePwdActivity does not return to
			// this step.
			finish();
			break;
		default:
			break;
		}
	}

}
