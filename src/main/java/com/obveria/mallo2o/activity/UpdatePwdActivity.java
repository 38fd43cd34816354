/*
 * Takes a new password twice and submits it with the phone number and code read from the intent. A
 * click on the button checks that both fields are filled, compares the two entries and shows a
 * progress dialog. It then calls AppAction.getForget_pwd, whose anonymous handler shows the
 * response and closes the screen on success, or shows the error on failure.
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
 * Sets a new password for the phone number passed in the "phone" extra, with the verification code
 * passed in the "code" extra.
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;

    private LinearLayout update_btn;
    private EditText update_pwd_edittext1, update_pwd_edittext2;
    private String phoneNum;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);

        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        update_pwd_edittext1 = (EditText) findViewById(R.id.update_pwd_edittext1);
        update_pwd_edittext2 = (EditText) findViewById(R.id.update_pwd_edittext2);
        update_btn = (LinearLayout) findViewById(R.id.update_btn);
    }

    private void initInfo() {
        bindExit();
        setHeadName(R.string.update_pwd_title);
        // Both values are read once at creation. A missing extra gives null, which is passed to
        // the request unchanged.
        phoneNum = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    private void initLis() {
        update_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                // The && stops early, so the confirmation field is checked only when the first
                // field passes.
                if(ValidateUtil.isNotNull(update_pwd_edittext1, "新密码") && ValidateUtil.isNotNull(update_pwd_edittext2, "确认密码")){
                    String pwd1 = update_pwd_edittext1.getText().toString();
                    String pwd2 = update_pwd_edittext2.getText().toString();
                    // The comparison is exact and case-sensitive with no trimming. For example,
                    // "abc1" and "Abc1" differ, so the mismatch toast shows and no request is
                    // sent.
                    if(pwd1.equals(pwd2)){
                        PRogDialog.showProgressDialog(context, "提交中......");
                        // Both entries are sent; the progress dialog is dismissed in
                        // onResponseFinish.
                        AppAction.getInstance().getForget_pwd(context, phoneNum, pwd1, pwd2, code, new HttpResponseHandler(){

                            @Override
                            public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
                                // The text in the response's obj is shown, then the activity
                                // finishes and the previous screen returns.
                                ToastUtil.Show(context, baseJson.getObj());
                                finish();
                            }

                            @Override
                            public void onResponseFail(Throwable reason, String e) {
                                // On failure the screen stays open, so the user can edit and
                                // submit again.
                                ToastUtil.Show(context, e);
                                super.onResponseFail(reason, e);
                            }

                            @Override
                            public void onResponseFinish() {
                                // The dialog opened before the request is closed here, not in the
                                // success or failure callbacks.
                                PRogDialog.ProgressDialogDismiss();
                                super.onResponseFinish();
                            }
                        });
                    }else {
                        ToastUtil.Show(context, "两次输入的密码不一样");
                    }

                }
                break;
        }
    }
}
