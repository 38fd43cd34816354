/*
 * Opens the fixed open-a-shop page in the shared web screen of BaseWebActivity, with a back action
 * and title set, and hides the progress bar once loading finishes.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;

import com.obveria.mallo2o.base.BaseWebActivity;

/**
 * 我要开店
 *
 */
public class ChargWebViewActivity extends BaseWebActivity {
	private Context context = this;
	public final static String WEB_TITLE = "我要开店";
	public final static String URL = "URL";
	public final static String WEB_URL = "http://203.0.113.10/pinshop/index.php/action/ac_shop_info/wantshop";
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initInfo();
	}

	private void initView() {
		bindExit();
	}


	/**
	 * Uses the fixed WEB_URL rather than any intent extra, so every launch shows the same page
	 * under the same title.
	 */
	private void initInfo() {
		loadUrl(WEB_URL);
		setHeadName(WEB_TITLE);
	}

	@Override
	protected void OnLoadFinish() {
		goneProgress();
	}
}
