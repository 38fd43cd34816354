package com.obveria.mallo2o.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obveria.data.cache.DataFormType;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

/**
 * Web page screen: the shared header over one WebView with a progress bar; a page that fails to
 * load is replaced by the error page in the assets.
 */
public abstract class BaseWebActivity extends BaseActivity {
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
		activity_webview.getSettings().setJavaScriptEnabled(true);
		// 不设置WebViewClient，请求会跳转系统浏览器
		activity_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				OnLoadFinish();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error page is loaded by this same client, so OnLoadFinish still runs after a
				// failed load.
				view.loadUrl("file:///android_asset/error.html");
			}
		});
	}

	protected void loadUrl(String url) {
		// Only valid after onCreate has created the WebView.
		activity_webview.loadUrl(url);
	}

	/** 获取请求路径 */
	protected void postUrl(String key, OnGetRequestUrl lis) {
		// Nothing is loaded here; the request address is handed to lis.
		BaseAction.getInstance().getRequestUrl(this, key, DataFormType.HTTP, null, lis);
	}

	protected void goneProgress() {
		// This class never hides the bar itself; a subclass must call this.
		activity_webview_progress.setVisibility(View.GONE);
	}

	/** Called when the page has finished loading. */
	protected abstract void OnLoadFinish();
}
