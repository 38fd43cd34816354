/*
 * Signs the user in by phone and password or through QQ, WeChat or Sina via the Umeng social
 * service, and every route ends in the same AppAction.login call and the shared OnLogin handler.
 * initInfo fills the fields from ShopApplication.UserPF and registers the three platform handlers
 * before mController is taken, so onClick's OAuth calls depend on onCreate having run. On success
 * OnLogin writes the credentials and profile to UserPF, sets RESULT_OK and finishes. A failure
 * whose type is "1" opens BindLoginActivity, and the bind and register screens return through
 * onActivityResult, which refills the fields from UserPF; any other request code goes to the Umeng
 * SSO handler.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zcx.android.widget.util.ToastUtil;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.LoginInfoEntity;
import com.obveria.mallo2o.utils.JPushUtil;
import com.obveria.mallo2o.utils.UMengUtil;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.Map;
import java.util.Set;

/**
 * 登录界面
 * 
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private EditText login_user_phone_edittext;
	private EditText login_user_pwd_edittext;
	private CheckBox login_auto_login_checkbox;
	private TextView login_forget_pwd_textview;
	private LinearLayout login_login_btn;
	private ImageView login_qq_img;
	private ImageView login_wx_img;
	private ImageView login_sina_img;

	/**
	 * One handler instance serves the password login and all three platform logins, so its
	 * callbacks read the checkbox and text fields as they are when the response arrives, whichever
	 * route started the request.
	 */
	private OnLogin onLogin = new OnLogin();

	/**
	 * Request codes for startActivityForResult; onActivityResult handles only this code and
	 * RESULT_REGISTER itself, so a request code equal to either is never passed to the Umeng SSO
	 * handler.
	 */
	private static final int RESULT_BIND = 3;
	private static final int RESULT_REGISTER = 6;

	private UMengUtil loginUtil;
	private UMSocialService mController;
	private UMengAuth authLis = new UMengAuth();

	// 传递的参数，openid 标识获取方式
	public static final String OPEN_ID = "OPEN_ID";
	/**
	 * Extra keys that onResponseFail uses when it starts BindLoginActivity: OPEN_ID carries the
	 * server's th_id and OTHER_TYPE carries its reg_type.
	 */
	public static final String OTHER_TYPE = "OTHER_TYPE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initView must run first because initInfo writes into the views it finds, and initLis
		// must follow both because it attaches listeners to those views.
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		login_user_phone_edittext = (EditText) findViewById(R.id.login_user_phone_edittext);
		login_user_pwd_edittext = (EditText) findViewById(R.id.login_user_pwd_edittext);
		login_forget_pwd_textview = (TextView) findViewById(R.id.login_forget_pwd_textview);
		login_login_btn = (LinearLayout) findViewById(R.id.login_login_btn);
		login_qq_img = (ImageView) findViewById(R.id.login_qq_img);
		login_wx_img = (ImageView) findViewById(R.id.login_wx_img);
		login_sina_img = (ImageView) findViewById(R.id.login_sina_img);
		login_auto_login_checkbox = (CheckBox) findViewById(R.id.login_auto_login_checkbox);
	}

	/**
	 * 初始化需要的信息
	 */
	private void initInfo() {
		// 初始化头部
		bindExit();
		setHeadName(R.string.login_text);
		setHeadTextClickR(R.string.register_text, this);

		String userPwdPF;
		// 读取用户名
		String userNamePF = ShopApplication.UserPF.readUserName();
		// A saved name is shown only when it is non-empty, so an empty stored name leaves the
		// field as the layout set it.
		if (userNamePF != null && !userNamePF.equals("")) {
			login_user_phone_edittext.setText(userNamePF);
		}
		// The checkbox mirrors the stored remember flag, and the password is restored only when
		// that flag is true; OnLogin saves the flag from this checkbox after each successful
		// login.
		boolean autopwd = ShopApplication.UserPF.readRememberPwd();
		login_auto_login_checkbox.setChecked(autopwd);
		if (autopwd) {
			// 读取用户密码
			userPwdPF = ShopApplication.UserPF.readPassWord();
			if (userPwdPF != null && !userPwdPF.equals("")) {
				login_user_pwd_edittext.setText(userPwdPF);
			}
		}
		loginUtil = new UMengUtil(this);
		// 添加sina登陆的组件
		loginUtil.addSinaSSO();
		loginUtil.addWXLogin();
		loginUtil.addQQLogin();
		// mController is taken only after the Sina, WeChat and QQ handlers are added, and onClick
		// and onActivityResult both use it.
		mController = loginUtil.getmController();
		// Reads the user name a second time and sets it again when non-empty, which gives the same
		// field text as the check above.
		String phone = ShopApplication.UserPF.readUserName();
		if (!phone.equals("")) {
			login_user_phone_edittext.setText(phone);
		}
	}

	/***
	 * 初始化监听
	 */
	private void initLis() {
		login_forget_pwd_textview.setOnClickListener(this);
		login_login_btn.setOnClickListener(this);
		login_qq_img.setOnClickListener(this);
		login_wx_img.setOnClickListener(this);
		login_sina_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intentForget;
		switch (v.getId()) {
		// 点击忘记密码
		case R.id.login_forget_pwd_textview:
			intentForget = new Intent(context, ForgetPwdActivity.class);
			startActivity(intentForget);
			break;
		// 点击登陆
		case R.id.login_login_btn:
			// The checks short-circuit in order: phone not empty, phone format, password not
			// empty. The request and the progress dialog start only when all three pass.
			if (ValidateUtil.isNotNull(login_user_phone_edittext,
					getResources().getString(R.string.phone_num))
					&& ValidateUtil.isPhoneNum(login_user_phone_edittext)
					&& ValidateUtil.isNotNull(login_user_pwd_edittext,
							getResources().getString(R.string.pwd_text))) {
				PRogDialog.showProgressDialog(context, "登陆中......");
				// Arguments are phone, password, login type "0" and an empty open id; the platform
				// logins in UMengAuth instead pass empty phone and password, a type of "1", "2" or
				// "3" and the platform uid.
				AppAction.getInstance().login(
						context,
						login_user_phone_edittext.getText().toString(),
						login_user_pwd_edittext.getText().toString(), "0",
						"", onLogin);
			}
			break;
		// 点击登陆qq
		case R.id.login_qq_img:
			// The outcome of the OAuth step arrives at authLis, which goes on to fetch the
			// platform profile and log in.
			mController.doOauthVerify(context, SHARE_MEDIA.QQ, authLis);
			break;
		// 点击登陆微信
		case R.id.login_wx_img:
			mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, authLis);
			break;
		// 点击登陆sina
		case R.id.login_sina_img:
			mController.doOauthVerify(context, SHARE_MEDIA.SINA, authLis);
			break;
		// 点击注册
		case R.id.right:
			Intent intentReg = new Intent(context, RegisterActivity.class);
			// The register screen's result comes back with RESULT_REGISTER, and on RESULT_OK the
			// saved phone and password are put into the fields.
			startActivityForResult(intentReg, RESULT_REGISTER);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 绑定成功
		if (RESULT_BIND == requestCode || RESULT_REGISTER == requestCode) {
			// On RESULT_OK from bind or register the fields are only refilled; no login request is
			// sent until the user taps the login button.
			if (resultCode == RESULT_OK) {
				String phone = ShopApplication.UserPF.readUserName();
				String pwd = ShopApplication.UserPF.readPassWord();
				login_user_phone_edittext.setText(phone);
				login_user_pwd_edittext.setText(pwd);
			}
		} else {
			/** 使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			// getSsoHandler gives null for a request code that belongs to no SSO platform, and
			// such a result is dropped.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	// 登陆pi的访问回调
	private class OnLogin extends HttpResponseHandler {

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			// The steps run in order: save the remember flag and the trimmed credentials from the
			// fields, parse obj into LoginInfoEntity, save its profile values, set RESULT_OK, then
			// finish so the caller receives that result.
			ToastUtil.Show(context, baseJson.getMessage());
			// 保存用户信息
			UserPF pf = ShopApplication.UserPF;
			pf.saveRememberPwd(login_auto_login_checkbox.isChecked());
			pf.saveUserName(login_user_phone_edittext.getText().toString()
					.trim());
			pf.savePassWord(login_user_pwd_edittext.getText().toString().trim());
			LoginInfoEntity info = FastJsonUtils.parseObject(baseJson.getObj(),
					LoginInfoEntity.class);
			// 保存默认地址的id
			pf.saveAddressId(info.getAddress_id());
			pf.saveUserNickName(info.getUser_nickname());
			pf.saveUserSex(info.getSex());
			pf.saveUserId(info.getU_id());
			pf.saveUserImg(info.getUser_pic());
			pf.saveUserPayPoint(info.getIntegral());
			pf.saveIsLogin(true);
			setResult(RESULT_OK);
			// The push alias is built from the user id, so u_id 42 gives the alias "user_42".
			JPushUtil.setAlias(context.getApplicationContext(), "user_"
					+ info.getU_id(), true);
			PRogDialog.ProgressDialogDismiss();
			finish();
		}

		@Override
		public void onResponseFail(BaseJsonEntity baseJson) {
			super.onResponseFail(baseJson);

			// 1需要绑定
			String login_type = FastJsonUtils
					.getStr(baseJson.getObj(), "type");
			if (login_type != null && login_type.equals("1")) {
				// 1QQ;2微博;3微信
				String type = FastJsonUtils
						.getStr(baseJson.getObj(), "reg_type");
				String openId = FastJsonUtils.getStr(baseJson.getObj(), "th_id");
				Intent intentBind = new Intent(context, BindLoginActivity.class);
				intentBind.putExtra(OPEN_ID, openId);
				intentBind.putExtra(OTHER_TYPE, type);
				startActivityForResult(intentBind, RESULT_BIND);
			} else {
				// 其他的异常
				ToastUtil.Show(context, baseJson.getMessage());
			}
		}

		@Override
		public void onResponseFinish() {
			super.onResponseFinish();
			// Runs after success and after failure, so the dialog opened by the password login is
			// closed either way.
			PRogDialog.ProgressDialogDismiss();
		}

	}

	// 友盟授权的监听
	private class UMengAuth implements SocializeListeners.UMAuthListener {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			// An authorization error only shows a toast; onStart and onCancel do nothing.
			Toast.makeText(context, "登录授权错误", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Bundle value, final SHARE_MEDIA platform) {
			// Once OAuth completes, the platform profile is fetched, and a login is sent only when
			// it returns status 200 with a non-null map.
			mController.getPlatformInfo(context, platform,
					new SocializeListeners.UMDataListener() {
						@Override
						public void onStart() {
							showProgressDialog(R.string.please_wait);
						}

						@Override
						public void onComplete(int status,
								Map<String, Object> info) {
							if (status == 200 && info != null) {
								StringBuilder sb = new StringBuilder();
								Set<String> keys = info.keySet();
								String openId;
								// 只记录返回的字段名，不记录令牌等取值
								for (String key : keys) {
									// Only the key names of the returned map are logged, one per
									// line.
									sb.append(key + "\r\n");
								}
								Log.d("TestData", sb.toString());
								// 处理数据
								if (platform.equals(SHARE_MEDIA.QQ)) {
									// Each platform reads "uid" from the profile map and maps it
									// to a login type: QQ gives "1", SINA gives "2" and WEIXIN
									// gives "3"; any other platform only shows a retry toast.
									openId = info.get("uid").toString();
									AppAction.getInstance().login(context, "",
											"", "1", openId, onLogin);
								} else if (platform.equals(SHARE_MEDIA.SINA)) {
									openId = info.get("uid").toString();
									AppAction.getInstance().login(context, "",
											"", "2", openId, onLogin);
								} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
									openId = info.get("uid").toString();
									AppAction.getInstance().login(context, "",
											"", "3", openId, onLogin);
								} else {
									ToastUtil.Show(context, "信息获取失败，请重试");
								}
							} else {
								// On a failed profile fetch the dialog opened in onStart is
								// dismissed, and the platform and status are logged.
								dismissProgressDialog();
								LogUtils.e("获取用户信息发生错误：" + "platform：" + platform
										+ "--status--" + status);
							}
						}
					});
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	}

}
