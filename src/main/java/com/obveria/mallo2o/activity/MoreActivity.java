/*
 * Shows a menu of eight rows. onClick either opens a screen (WebViewActivity with a title and a
 * page key, or AgreeBackActivity) or acts in place by clearing a cache folder, running the update
 * check, or logging out after a confirmation dialog. onCreate runs initView before initInfo and
 * initLis, so the row fields are filled before they are given this activity as their click
 * listener.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.DataCleanManager;
import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.JPushUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.utils.SystemUtil;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout more_about_layout;
	private RelativeLayout more_privacy_layout;
	private RelativeLayout more_agree_layout;
	private RelativeLayout more_help_layout;
	private RelativeLayout more_share_layout;
	private RelativeLayout more_clera_layout;
	private RelativeLayout more_update_layout;
	private RelativeLayout more_exit_layout;
	/**
	 * Holds this activity so intents, the dialog builder and the dialog's inner listener all share
	 * one Context.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		more_about_layout = (RelativeLayout) findViewById(R.id.more_about_layout);
		more_privacy_layout = (RelativeLayout) findViewById(R.id.more_privacy_layout);
		more_agree_layout = (RelativeLayout) findViewById(R.id.more_agree_layout);
		more_help_layout = (RelativeLayout) findViewById(R.id.more_help_layout);
		more_share_layout = (RelativeLayout) findViewById(R.id.more_share_layout);
		more_clera_layout = (RelativeLayout) findViewById(R.id.more_clera_layout);
		more_update_layout = (RelativeLayout) findViewById(R.id.more_update_layout);
		more_exit_layout = (RelativeLayout) findViewById(R.id.more_exit_layout);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.more_title);
	}

	private void initLis() {
		more_about_layout.setOnClickListener(this);
		more_privacy_layout.setOnClickListener(this);
		more_agree_layout.setOnClickListener(this);
		more_help_layout.setOnClickListener(this);
		more_share_layout.setOnClickListener(this);
		more_clera_layout.setOnClickListener(this);
		more_update_layout.setOnClickListener(this);
		more_exit_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click. Only the navigation cases use it; the cache, update and
		// logout cases leave it untouched.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.more_about_layout:
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("WEB_TITLE", getString(R.string.about_app));
				// WEB_URL carries a short page key rather than a full address; WebViewActivity
				// works out the page from it.
				intent.putExtra("WEB_URL", "yz_about");
				startActivity(intent);
				break;
			case R.id.more_privacy_layout:
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("WEB_TITLE", getString(R.string.privact_power));
				intent.putExtra("WEB_URL", "privacy");
				startActivity(intent);
				break;
			case R.id.more_agree_layout:
				intent.setClass(context, AgreeBackActivity.class);
				startActivity(intent);
				break;
			case R.id.more_help_layout:
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("WEB_TITLE", getString(R.string.use_help));
				intent.putExtra("WEB_URL", "help");
				startActivity(intent);
				break;
			case R.id.more_share_layout:
				intent.setClass(context, WebViewActivity.class);

				intent.putExtra("WEB_TITLE", getString(R.string.code_share));
				intent.putExtra("WEB_URL", "code_img");
				startActivity(intent);
				break;
			case R.id.more_clera_layout:
				// Clears ShopApplication.DEFAULT_VOICE_FOLDER. The success toast is shown without
				// checking any outcome.
				DataCleanManager.cleanSafetyCache(context, ShopApplication.DEFAULT_VOICE_FOLDER);
				ToastUtil.Show(context, "缓存清除成功");
				break;
			case R.id.more_update_layout:
				// The whole update check is handed to SystemUtil.
				SystemUtil.checkUpdateApp(context);
				break;
			case R.id.more_exit_layout:
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("提示").setMessage("您确定退出登录？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Logout clears the login flag, resets the stored user id to "0"
								// and sets an empty push alias, then opens LoginActivity and
								// finishes this screen.
								ShopApplication.UserPF.saveIsLogin(false);
								ShopApplication.UserPF.saveUserId("0");
								JPushUtil.setAlias(context, "", false);
								Intent intent = new Intent(context,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
						}).setNegativeButton("取消", null);
				// The negative button has a null listener, so it only closes the dialog and
				// changes nothing.
				alert.create().show();
				break;
			default:
				break;
		}
	}

}
