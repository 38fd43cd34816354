/*
 * Shows the shopping cart as a web page in a WebView and lets that page's script open native
 * order, login and goods screens. onCreateView runs initView, initInfo and initLis in that order:
 * initView finds the WebView and progress bar, and initInfo configures settings and clients,
 * registers the script bridge and loads the cart URL. onResume then rebuilds the URL with a
 * freshly read user id and loads it again, so a login made elsewhere shows up when the fragment
 * returns. A single instance is kept in a static field by getInstance and dropped in onDestroy.
 */
package com.obveria.mallo2o.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.data.cache.DataFormType;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.activity.GoodsDetailsWebActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.SubmitOrderActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseFragment;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

public class CartFragment extends BaseFragment {

	/**
	 * Shared instance handed out by getInstance; onDestroy resets it to null.
	 */
	private static CartFragment cartFragment = null;
	private View view;
	private WebSettings webSettings;
	private WebView activity_webview;
	private Context context;
	private ProgressBar activity_webview_progress;

	private String url = "http://203.0.113.10/pinshop/index.php/action/ac_order/shopping_cart";
	private String WEB_URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();
	/**
	 * Built when the fragment object is created, from the user id stored at that moment; onResume
	 * replaces it before each later load.
	 */
	private String URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static CartFragment getInstance() {
		if (cartFragment == null) {
			synchronized (CartFragment.class) {
				if (cartFragment == null) {
					cartFragment = new CartFragment();
				}
			}
		}
		return cartFragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cart, null);
		// Kept for the alert dialog, the toast and the goods intent, which run after onCreateView.
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers onResume arriving before onCreateView has found the WebView.
		if (activity_webview != null) {
			URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();
			activity_webview.loadUrl(URL);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁后不再留住这个实例及其界面, 下次 getInstance 重新创建
		cartFragment = null;
	}

	@Override
	protected void initView(View view) {
		// 获取控件对象
		activity_webview = (WebView) view.findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) view.findViewById(R.id.activity_webview_progress);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initInfo(View view) {
		// 数据初始化
		webSettings = activity_webview.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 50 * 1024 * 1024 = 52,428,800 bytes of application cache, stored in the app's private
		// directory named cache.
		webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
		String appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);

		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setBuiltInZoomControls(false);

		activity_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		activity_webview.setWebViewClient(new WebClient());
		activity_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				// Confirm dialogs keep the default WebChromeClient handling.
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Page console output goes to the log under the tag zlx; returning true marks it
				// as handled.
				Log.d("zlx", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
				return true;
			}

		});

		// The bridge is registered before loadUrl so the page's script can reach androidinterface
		// as the global object android from its first load.
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
		activity_webview.loadUrl(URL);
	}

	@Override
	protected void initLis(View view) {

	}

	public void postUrl(String key, OnGetRequestUrl lis) {

		BaseAction.getInstance().getRequestUrl(context, key, DataFormType.HTTP, null, lis);

	}

	public class WebClient extends WebViewClient {
		/**
		 * Passes the cart base URL, not the link, to AppAction.isOwnPage; returning false lets the
		 * WebView load the link itself, while returning true cancels the navigation.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只打开本应用的页面: 页面的脚本可以调用 android
			return !AppAction.isOwnPage(url, CartFragment.this.url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the spinner after every finished load, the bundled error page included.
			goneProgress();

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the failed page for a bundled error page; that load also finishes and hides
			// the spinner.
			view.loadUrl("file:///android_asset/error.html");
			Log.e("zlx", "customwebActivity的url错误==errorCode=" + errorCode + " \n" + "description=" + description + " \nfailingUrl="
					+ failingUrl);
		}
	}

	class androidinterface {
		// 打开提交订单界面
		@JavascriptInterface
		public void openSubmitOrder(String total_money, String freight_price, String goods_list_message_url,
				String goods_list_index, String goods_id, String integral_ratio, String micro_time, String type,
				String type1) {
			System.out.println("总金额:" + total_money);
			System.out.println("运费:" + freight_price);
			System.out.println("商品清单url:" + goods_list_message_url);
			System.out.println("商品清单数量:" + goods_list_index);
			System.out.println("商品id:" + goods_id);
			// All nine arguments go through unparsed as string extras under their own names, so
			// SubmitOrderActivity receives amounts in whatever text form the page sends.
			Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
			intent.putExtra("total_money", total_money);
			intent.putExtra("freight_price", freight_price);
			intent.putExtra("goods_list_message_url", goods_list_message_url);
			intent.putExtra("goods_list_index", goods_list_index);
			intent.putExtra("goods_id", goods_id);
			intent.putExtra("integral_ratio", integral_ratio);
			intent.putExtra("micro_time", micro_time);
			intent.putExtra("type", type);
			intent.putExtra("type1", type1);
			startActivity(intent);
		}

		// 打开登陆界面
		@JavascriptInterface
		public void openLogin() {

			// The toast uses the context captured in onCreateView.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			ToastUtil.Show(context, "请登录后操作");
		}

		// 打开商品
		@JavascriptInterface
		public void openGoods(String title, String message_url) {

			// The title and message_url from the page are passed on as extras for the details
			// screen.
			Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
			intentDetail.putExtra("title", title);
			intentDetail.putExtra("message_url", message_url);
			startActivity(intentDetail);
		}

	}

	/**
	 * Needs initView to have run, because it uses the progress bar found there without a null
	 * check.
	 */
	public void goneProgress() {
		activity_webview_progress.setVisibility(View.GONE);
	}
}
