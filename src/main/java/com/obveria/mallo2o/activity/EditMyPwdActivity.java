/*
 * Lets the user change a password by entering the old password and the new one twice. onCreate
 * inflates the layout, looks up the three fields and the submit button, sets the header and
 * registers this activity as the button's click listener. A click runs send(), which validates
 * everything locally before any network call. Only when all fields are filled and both new entries
 * match does it show a progress dialog and call AppAction.editMyPwd. On success the server's
 * message is toasted and the screen closes, and the dialog is dismissed in onFinish.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 修改密码
 */
public class EditMyPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_old_pwd_edittext, edit_new_pwd1, edit_new_pwd2;
	private LinearLayout edit_btn;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		edit_old_pwd_edittext = (EditText) findViewById(R.id.edit_old_pwd_edittext);
		edit_new_pwd1 = (EditText) findViewById(R.id.edit_new_pwd1);
		edit_new_pwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
		edit_btn = (LinearLayout) findViewById(R.id.edit_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.my_update_password_title);
	}

	private void initLis() {
		edit_btn.setOnClickListener(this);
	}

	/**
	 * Each check returns at the first failure, so a click reports one problem at a time and never
	 * reaches the network with an empty field.
	 */
	private void send() {
		if (!ValidateUtil.isNotNull(edit_old_pwd_edittext, "旧密码")) {
			return;
		}
		if (!ValidateUtil.isNotNull(edit_new_pwd1, "新密码")) {
			return;
		}
		if (!ValidateUtil.isNotNull(edit_new_pwd2, "新密码")) {
			return;
		}
		String newPwd = edit_new_pwd1.getText().toString();
		// The raw texts are compared without trimming, so "abc" and "abc " count as different and
		// the second field gets the error and focus.
		if (!newPwd.equals(edit_new_pwd2.getText().toString())) {
			edit_new_pwd2.setError("两次输入密码不一致");
			// The field is made focusable first because requestFocus does not move focus to a view
			// that cannot take it.
			edit_new_pwd2.setFocusable(true);
			edit_new_pwd2.requestFocus();
			return;
		}
		String oldPwd = edit_old_pwd_edittext.getText().toString();
		// The dialog appears only after every check has passed, so no early return above can leave
		// it open.
		PRogDialog.showProgressDialog(context, "提交修改中......");
		AppAction.getInstance().editMyPwd(context, oldPwd, newPwd,
				new HttpResponseHandler() {
					@Override
					public void onResponseSuccess(int code, BaseJsonEntity entity) {
						ToastUtil.Show(context, entity.getMessage());
						finish();
					}

					@Override
					public void onResponseFail(Throwable reason, String e) {
						ToastUtil.Show(context, e);
						super.onResponseFail(reason, e);
					}

					@Override
					public void onFinish() {
						PRogDialog.ProgressDialogDismiss();
						super.onFinish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_btn:
			send();
			break;
		default:
			break;
		}
	}

}
