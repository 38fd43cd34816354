/*
 * Displays the shopping cart as a web page and bridges it to native screens. The page URL is the
 * cart address plus the current user id, and onResume rebuilds it so that a login made elsewhere
 * is picked up when the user returns. initInfo configures caching, JavaScript and the chrome and
 * view clients, registers androidinterface under the name android, and then loads the page. The
 * page calls that interface to open order submission, login or goods detail, or to close the
 * screen. WebClient limits navigation to pages that AppAction.isOwnPage accepts and swaps in a
 * bundled error page when a load fails.
 */
package com.obveria.mallo2o.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.data.cache.DataFormType;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

/**
 * 购物车
 *
 */
public class CartActivity extends BaseActivity implements View.OnClickListener{
	private Context context = this;

	private WebView activity_webview;
	private ProgressBar activity_webview_progress;
	private WebSettings webSettings; // Web Seting
	private ImageView back;

	private static CartActivity cartFragment = null;
	private View view;
	// 购物车url
	private String url = "http://203.0.113.10/pinshop/index.php/action/ac_order/shopping_cart_change";
	/**
	 * Both URLs are built when the activity object is created, from the user id stored at that
	 * moment.
	 */
	private String WEB_URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();

	private String URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cart);
		initView();
		initInfo();
		initLis();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the user id is read again and the page
		// reloaded each time this screen comes back to the front.
		if (activity_webview != null) {
			URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();
			activity_webview.loadUrl(URL);
		}
	}

	public void initView() {
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On back, it reopens the goods detail page for the URL this screen was started with,
			// then finishes the CartActivity instance AppManager holds; the event still goes on to
			// super afterwards. Other keys go straight to super.
			Activity activity = AppManager.getAppManager().getActivity(
					CartActivity.class);

			Intent mIntent = new Intent(context, GoodsDetailsWebActivity.class);
			mIntent.putExtra("message_url",
					CartActivity.this.getIntent().getStringExtra("URL"));

			startActivity(mIntent);

			activity.finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("SetJavaScriptEnabled") //设置WebView属性，能够执行Javascript脚本
	protected void initInfo() {

		webSettings = activity_webview.getSettings();

		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MB limit for the app cache, which is kept in
		// the app's private cache directory.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
		String appCacheDir = getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setSupportZoom(false);// 不进行缩放
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setBuiltInZoomControls(false);

		activity_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// 设置web交互
		activity_webview.setWebViewClient(new WebClient());
		activity_webview.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message).setNeutralButton("确定",new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).show();
				// Cancelling right after show lets the page's alert() return at once, without
				// waiting for the user to dismiss the native dialog; returning true stops the
				// default WebView dialog.
				result.cancel();
				return true;
			}
			
			//onConfirm 弹出确认框  方法
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result)
			{
				// Confirm dialogs use the default WebView handling.
				return super.onJsConfirm(view, url, message, result);
			}
			
			//设置 输出日志
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) { 
				Log.d("zlx", cm.message() + " -- From line " 
						+ cm.lineNumber() + " of " 
						+ cm.sourceId() );
				// Returning true marks the console message as handled once it has been logged with
				// its line and source.
				return true;
			}
		});
		
		
		
		//注意，一定要在这行代码之前配置好webview才可以加载，否则是无效的。
		//提供一个交互对象在webkit里，名字为 android
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
		
		activity_webview.loadUrl(URL);
	}
	

	class androidinterface{
		@JavascriptInterface
		public void openSubmitOrder(String total_money,String freight_price,String goods_list_message_url,String goods_list_index,String goods_id,String integral_ratio,String micro_time,String type,String type1){
			System.out.println("总金额:"+total_money);
			System.out.println("运费:"+freight_price);
			System.out.println("商品清单url:"+goods_list_message_url);
			System.out.println("商品清单数量:"+goods_list_index);
			System.out.println("商品id:"+goods_id);
			Intent intent= new Intent(context,SubmitOrderActivity.class);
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
		
		//打开登录
		@JavascriptInterface
		public void openLogin(){
			Intent intent = new Intent(context,LoginActivity.class);
			startActivity(intent);
			ToastUtil.Show(context, "请登录后操作");
		}
		
		@JavascriptInterface
		public void openGoods(String title,String message_url){
			Intent intentDetail = new Intent(context,GoodsDetailsWebActivity.class);
			intentDetail.putExtra("title", title);
			intentDetail.putExtra("message_url", message_url);
			startActivity(intentDetail);
		}
		

		@JavascriptInterface
		public void openFinish(){
			// Lets the page close this screen.
			CartActivity.this.finish();
		}
	}

	protected void initLis() {

	}

	/**
	 * 获取请求路径
	 *
	 * @param key
	 * @param lis
	 */
	public void postUrl(String key, final OnGetRequestUrl lis) {
		// Resolves a request address for key through BaseAction as an HTTP request with no extra
		// data; the result comes back through lis.
		BaseAction.getInstance().getRequestUrl(this.context, key,
				DataFormType.HTTP, null, lis);
	}

	/**
	 * 取消进度条
	 */
	public void goneProgress() {

		// Called from onPageFinished, so the bar is hidden once any page finishes loading,
		// including the error page.
		activity_webview_progress.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes the screen when the clicked view is the head's left image.
		case R.id.window_head_left_image:
			finish();
			break;
		}
	}

	public class WebClient extends WebViewClient {

		/**
		 * Returning false lets this WebView load the URL and returning true cancels it, so only
		 * URLs that isOwnPage accepts against the cart address open, and others are dropped. The
		 * field is reached through CartActivity.this because the parameter url hides it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只打开本应用的页面: 页面的脚本可以调用 android
			return !AppAction.isOwnPage(url, CartActivity.this.url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			goneProgress();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}
        
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Replaces the failed page with the bundled error.html and logs the error code,
			// description and failing URL.
			view.loadUrl("file:///android_asset/error.html");
			Log.e("zlx", "customwebActivity的url错误==errorCode="+errorCode+" \ndescription="+description+" \nfailingUrl="+failingUrl);
		}

	}



}
