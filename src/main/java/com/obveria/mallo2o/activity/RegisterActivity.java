/*
 * Registers an account by phone number. The get-code button asks the server to send a verification
 * code and starts the countdown on that button once the request succeeds. The register button
 * checks the phone, code and password fields before submitting them together. On success the phone
 * and password go into the app's user preferences and the activity finishes with RESULT_OK for its
 * caller.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.button.CountDownButton;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context=this;
	private EditText register_user_phone_edittext,register_user_pwd_edittext,register_code_edittext;
	private Button register_get_code_btn;
	private LinearLayout register_register_btn;
	/**
	 * Countdown helper bound to the get-code button in initInfo; its start() is called only from
	 * the success callback of a code request.
	 */
	private CountDownButton downBtn=new CountDownButton();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Order matters: initView must run first because initInfo and initLis both use the views
		// it looks up.
		initView();
		initInfo();
		initLis();
	}

	

	private void initView() {
		register_user_phone_edittext=(EditText) findViewById(R.id.register_user_phone_edittext);
		register_user_pwd_edittext=(EditText) findViewById(R.id.register_user_pwd_edittext);
		register_code_edittext=(EditText) findViewById(R.id.register_code_edittext);
		register_get_code_btn=(Button) findViewById(R.id.register_get_code_btn);
		register_register_btn=(LinearLayout) findViewById(R.id.register_register_btn);
	}
	
	private void initInfo() {
		bindExit();
		setHeadName(R.string.register_text_has_null);
		downBtn.init(context, register_get_code_btn);
	}


	private void initLis() {
		register_get_code_btn.setOnClickListener(this);
		register_register_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone is read once for both buttons and trimmed, so surrounding spaces don't count
		// toward the 11-character check in the register branch.
		final String phone = register_user_phone_edittext.getText().toString().trim();
		switch (v.getId()) {
		case R.id.register_get_code_btn:
			// This dialog is dismissed only in onResponseFinish, not in the success or failure
			// callbacks.
			PRogDialog.showProgressDialog(context, "获取验证码中......");
			// The phone goes out as typed, with no length check in this branch; "1" is passed
			// through unchanged.
			AppAction.getInstance().sendCode(context, phone, "1", new HttpResponseHandler(){

				@Override
				public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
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
					// Shows the server's message text, then the countdown is left unstarted so the
					// user can ask again at once.
					ToastUtil.Show(context, e);
				}
				
			});
			break;
		case R.id.register_register_btn:
			// Only the length is checked: any 11-character value passes, while 10 or 12 characters
			// show a toast and stop before any request.
			if (phone.length() != 11) {
				ToastUtil.Show(RegisterActivity.this, "请输入正确的手机号");
				return;
			}
			// Each check returning false ends the click with no request sent; the code field is
			// checked before the password.
			if(!ValidateUtil.isNotNull(register_code_edittext, "验证码"))return;
			if(!ValidateUtil.isNotNull(register_user_pwd_edittext, "密码"))return;
			final String code = register_code_edittext.getText().toString().trim();
			final String pwd = register_user_pwd_edittext.getText().toString().trim();
			PRogDialog.showProgressDialog(context, "注册中......");
			// The two "0" arguments are passed unchanged.
			AppAction.getInstance().register(context, phone, pwd, "0", "0", code, new HttpResponseHandler(){

				@Override
				public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
					// The result is set before finish so the caller receives RESULT_OK.
					setResult(RESULT_OK);
					// 注册成功，保存用户名密码
					ShopApplication.UserPF.saveUserName(phone);
					ShopApplication.UserPF.savePassWord(pwd);
					finish();
				}
				
				@Override
				public void onResponseFail(Throwable reason, String e) {
					super.onResponseFail(reason, e);
					ToastUtil.Show(context, e);
				}
				
				@Override
				public void onResponseFinish() {
					super.onResponseFinish();
					PRogDialog.ProgressDialogDismiss();
				}
				
				
			});
			break;
		}
	}
}
