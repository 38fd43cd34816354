/*
 * Shows the lucky turntable campaign page in a WebView. onCreate finds the views, and initData
 * then asks the server for the page address and loads it with the current user's id appended.
 * JavaScript is turned on before loading, and a plain WebViewClient keeps links inside the view.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.LuckyBigTurntableEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 大转盘活动
 * 
 * 
 */
public class LuckyBigTurntableActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context = this;
	private TextView name;
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_big_turntable);
		// initView must run first because initData uses name and webView.
		initView();

		initData();
	}

	private void initData() {
		webView.getSettings().setJavaScriptEnabled(true);
		name.setText("开心大转盘");
		bindExit();

		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().getLuckBigTurntable(context,
				new HttpResponseHandler() {

					@Override
					public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
						LuckyBigTurntableEntity entity = FastJsonUtils
								.parseObject(baseJson.getObj(), LuckyBigTurntableEntity.class);

						dismissProgressDialog();
						url = entity.getUrl();
						webView.loadUrl(url + "?u_id="
								+ ShopApplication.UserPF.readUserId());
					}

				});
	}

	private void initView() {
		name = (TextView) findViewById(R.id.window_head_name);
		webView = (WebView) findViewById(R.id.lucky_big_turntable_web);
		// With a WebViewClient set, pages opened from the page load inside this WebView and are
		// not handed to another app.
		webView.setWebViewClient(new WebViewClient());
	}

	/**
	 * The body is empty, and no view in this class registers this listener.
	 */
	@Override
	public void onClick(View v) {
	}

}
