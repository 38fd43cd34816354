/*
 * Links a third-party login to a phone account. The caller passes the third-party id and type as
 * intent extras, the user asks for an SMS code, and then phone, password and code are submitted to
 * register. Both buttons share one click handler, which first requires a valid phone number, so
 * neither request is sent without one. A code request starts the countdown on the code button only
 * after the server accepts it, and a successful bind saves the credentials, returns RESULT_OK and
 * closes the screen.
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
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 绑定开放平台帐号
 */
public class BindLoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText bind_user_phone_edittext;
	private EditText bind_user_pwd_edittext;
	private EditText bind_code_edittext;
	private Button bind_get_code_btn;
	private LinearLayout bind_bind_btn;

	private Context context = this;

	/**
	 * Bound to bind_get_code_btn in initInfo and started only after sendCode succeeds.
	 */
	private CountDownButton downBtn = new CountDownButton();
	// 第三方登陆 后返回的id
	private String openId;
	// 第三方登录类型
	private String otherType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		bind_user_phone_edittext = (EditText) findViewById(R.id.bind_user_phone_edittext);
		bind_user_pwd_edittext = (EditText) findViewById(R.id.bind_user_pwd_edittext);
		bind_code_edittext = (EditText) findViewById(R.id.bind_code_edittext);
		bind_get_code_btn = (Button) findViewById(R.id.bind_get_code_btn);
		bind_bind_btn = (LinearLayout) findViewById(R.id.bind_bind_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("绑定登录");
		downBtn.init(context, bind_get_code_btn);
		// Read from the starting intent's OPEN_ID and OTHER_TYPE extras; either is null if the
		// caller left it out, and both are passed unchanged to register.
		openId = this.getIntent().getStringExtra("OPEN_ID");
		otherType = this.getIntent().getStringExtra("OTHER_TYPE");
	}

	private void initLis() {
		bind_get_code_btn.setOnClickListener(this);
		bind_bind_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone check gates both buttons, so any click with an invalid number sends no
		// request.
		if (ValidateUtil.isPhoneNum(bind_user_phone_edittext)) {
			// Declared final because the anonymous handlers below read it after the click has
			// returned.
			final String	phone = bind_user_phone_edittext.getText().toString()
					.trim();
			switch (v.getId()) {
			//获取验证码
			case R.id.bind_get_code_btn:
				showProgressDialog(R.string.get_valid_code);
				// The third argument is an empty string for this flow.
				AppAction.getInstance().sendCode(context, phone, "",
						new HttpResponseHandler() {
							@Override
							public void onResponseSuccess(int code,
									BaseJsonEntity baseJson) {
								downBtn.start();
							}

							@Override
							public void onResponseFinish() {
								super.onResponseFinish();
								dismissProgressDialog();
							}
	
							@Override
							public void onResponseFail(Throwable reason, String e) {
								super.onResponseFail(reason, e);
								ToastUtil.Show(context,e);
							}

						});
				break;
			//绑定
			case R.id.bind_bind_btn:
				// Both fields must be filled; each check takes a label for its field, and && skips
				// the password check when the code is empty.
				if ( ValidateUtil.isNotNull(bind_code_edittext, "验证码")
						&& ValidateUtil.isNotNull(bind_user_pwd_edittext, "密码")) {
                final		String	code =bind_code_edittext.getText().toString()
							.trim();
				final  String	pwd = bind_user_pwd_edittext.getText().toString()
							.trim();
					showProgressDialog(R.string.please_wait);
					AppAction.getInstance().register(context, phone, pwd, otherType, openId, code,
							new HttpResponseHandler() {
								@Override
								public void onResponseSuccess(int code,
										BaseJsonEntity baseJson) {
									// Inside this callback the int parameter named code hides the
									// verification code string above; only phone and pwd are used.
									// The result is set before finish so the caller receives
									// RESULT_OK, and the phone and password are stored in the user
									// preferences.
									setResult(RESULT_OK);
									ShopApplication.UserPF.saveUserName(phone);
									ShopApplication.UserPF.savePassWord(pwd);
									finish();
								}
	
								@Override
								public void onResponseFail(Throwable reason, String e) {
									super.onResponseFail(reason, e);
									ToastUtil.Show(context,e);
								}
								@Override
								public void onResponseFinish() {
									super.onResponseFinish();
									dismissProgressDialog();
								}
							});

				}
				
				break;
			}
		}

	}

}
