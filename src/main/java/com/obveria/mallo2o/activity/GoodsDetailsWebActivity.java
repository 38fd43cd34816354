/*
 * Shows a goods page from a server URL in a WebView and lets the page's scripts open native cart,
 * login, order and merchant screens through a bridge object. onCreate sets up the views and
 * WebView settings, may hand a shared link to a fresh instance, and then loads the page. URL (the
 * page address plus the user id) is shared by the share button and the cart bridge. Navigation
 * inside the WebView is kept to pages that AppAction.isOwnPage accepts; load errors swap in a
 * bundled error page.
 */
package com.obveria.mallo2o.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.umeng.socialize.media.UMImage;
import com.obveria.data.cache.DataFormType;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseShareActivity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

/**
 * The header share button calls onClick, so this activity is its own click listener.
 */
public class GoodsDetailsWebActivity extends BaseShareActivity implements View.OnClickListener{
	private Context context = GoodsDetailsWebActivity.this;
	/**
	 * Holds the page address with "&u_id=" appended, set in onCreate; the share action and
	 * openCartFrament both read it.
	 */
	public String WEB_URL = "WEB_URL";
	public String URL = "URL";
    private WebView activity_webview;
    private WebSettings webSettings;
    private ProgressBar activity_webview_progress;

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removes this instance from the activity list that onCreate added it to.
    	AppManager.getAppManager().finishActivity(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(GoodsDetailsWebActivity.this);
        setContentView(R.layout.activity_webview);
        // Lifts the thread policy for this thread on API levels above 9, so disk and network calls
        // made on the main thread are not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
        }
        // initView must run first, because initInfo configures the WebView it looks up.
        initView();
        initInfo();
        // finish() called inside initShareData does not end onCreate, so the lines below still run
        // on this instance.
        initShareData();
        // The suffix starts with '&', so message_url is expected to already carry a query string;
        // for example "…/g?id=5" and user id "42" give "…/g?id=5&u_id=42".
        URL = getIntent().getStringExtra("message_url") + "&u_id=" + ShopApplication.UserPF.readUserId();
        activity_webview.loadUrl(getIntent().getStringExtra("message_url")+ "&u_id=" + ShopApplication.UserPF.readUserId());
    }

    private void initView(){
        activity_webview = (WebView) findViewById(R.id.activity_webview);
        activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Re-reads the user id on every resume, so a page reloaded after returning from the login
        // screen carries the id current at that moment.
        activity_webview.loadUrl(getIntent().getStringExtra("message_url")+ "&u_id=" + ShopApplication.UserPF.readUserId());
    }
    
	@SuppressLint("SetJavaScriptEnabled")
	private void initInfo(){
        bindExit();
        setHeadName("商品详情");
        setHeadBtnClick(R.drawable.head_share_btn, this);
		webSettings = activity_webview.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		// App cache limit: 1024*1024*50 = 52,428,800 bytes.
		webSettings.setAppCacheMaxSize(1024*1024*50);
		// getDir creates the directory if needed, in app-private storage with an "app_" prefix on
		// the name.
		String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBuiltInZoomControls(false); // 设置显示缩放按钮
		activity_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 如果不设置WebViewClient，请求会跳转系统浏览器
		activity_webview.setWebViewClient(new WebClient());
		activity_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Uses the activity context, because an AlertDialog needs a window token.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				// Cancelling at once lets the page's script carry on without waiting for the
				// dialog; returning true stops the WebView from showing its own alert.
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Log.d("slg", consoleMessage.message() + " -- From line "
				+ consoleMessage.lineNumber() + " of "
				+ consoleMessage.sourceId());
				// Returning true marks the message as handled after it is sent to the log.
				return true;
			}
		});
		// Page scripts reach the bridge methods as android_goodsdetails.openBuy(...) and so on; on
		// API 17 and later only methods marked @JavascriptInterface are visible.
		activity_webview.addJavascriptInterface(new androidinterface(), "android_goodsdetails");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// The result carries the launcher's "index" extra (0 if absent) and is set before
        	// either branch, so the caller gets RESULT_OK with it when this screen finally closes.
        	Intent intent = new Intent();
    		intent.putExtra("index", getIntent().getIntExtra("index", 0));
    		setResult(Activity.RESULT_OK, intent);
    		// Back steps through WebView history first, and only the first page's back press
    		// closes the activity.
    		if (activity_webview.canGoBack()) {
    			activity_webview.goBack();// 返回前一个页面
    			return true;
    		}
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes link clicks, page completion and load errors for the WebView.
     */
    public class WebClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// 只打开本应用的页面: 页面的脚本可以调用 android_goodsdetails
        	return !AppAction.isOwnPage(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);
        	// The progress bar is hidden after the first finished page and is never shown again
        	// here.
        	goneProgress();
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
        	super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with the bundled error page.
            view.loadUrl("file:///android_asset/error.html");
            Log.e("slg", "customwebActivity的url错误==errorCode="+errorCode+" \ndescription="+description+" \nfailingUrl="+failingUrl);
        }

    }

    /**
     * Bridge methods are called on the WebView's own background thread, not the main thread.
     */
    class androidinterface {
    	@JavascriptInterface
    	public void openCartFrament() {
    		Intent intent = new Intent(GoodsDetailsWebActivity.this, CartActivity.class);
    		// Passes the current goods URL and then closes this page, so the cart replaces it in
    		// the back stack.
    		intent.putExtra("URL", URL);
    		startActivity(intent);
    		finish();
    	}

    	@JavascriptInterface
    	public void openLogin(){
    		Intent intent = new Intent(GoodsDetailsWebActivity.this, LoginActivity.class);
    		// This page stays open, so it reloads with the new user id on resume after login.
    		startActivity(intent);
    		ToastUtil.Show(context, "请登录后操作");
    	}
        @JavascriptInterface
		public void openBuy(String total_money, String freight_price, String goods_list_message_url,
				String goods_list_index,String goods_id,String integral_ratio,String micro_time,String type,String type1) {
			System.out.println("总金额:" + total_money);
			System.out.println("运费:" + freight_price);
			System.out.println("商品清单url:" + goods_list_message_url);
			System.out.println("商品清单数量:" + goods_list_index);
			System.out.println("商品id:" + goods_id);
			System.out.println(type1);
			// All nine strings from the page are passed on unchanged under keys of the same names.
			Intent intent = new Intent(GoodsDetailsWebActivity.this, SubmitOrderActivity.class);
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
		@JavascriptInterface
		public void openMerchantDetails(String shop_id,String shop_img,String shop_name,String shop_address,String tel){
			Intent intentShop = new Intent(GoodsDetailsWebActivity.this, MerchantDetailsActivity.class);
			intentShop.putExtra("shop_id",shop_id);
			intentShop.putExtra("shop_img",shop_img);
			intentShop.putExtra("shop_name",shop_name);
			intentShop.putExtra("shop_address",shop_address);
			// The tel argument is stored under the key "tell", which the merchant screen must
			// read.
			intentShop.putExtra("tell",tel);
			startActivity(intentShop);
		}
    }
    
    public void postUrl(String pageTag,OnGetRequestUrl lis){
    	// Asks the BaseAction singleton for the request URL of pageTag in HTTP form and hands the
    	// result to lis.
    	BaseAction.getInstance().getRequestUrl(context, pageTag, DataFormType.HTTP, null, lis);
    }
    
    public void goneProgress(){
    	activity_webview_progress.setVisibility(View.GONE);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_image_one:// 分享
			String name = getIntent().getStringExtra("title");
			String  url=getIntent().getStringExtra("image_url");
			 UMImage image1 = new UMImage(context, getIntent().getStringExtra("image_url"));
			// The share link is URL with "&a=1" appended, e.g. "…?id=5&u_id=42&a=1"; the title and
			// image come from the launch extras.
			beginShare(URL+"&a=1",name, image1);
			break;
		}
	}
	private void initShareData() {
        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();

        // Only a VIEW intent, such as a tapped shared link, takes this path; a normal launch skips
        // it.
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = i_getvalue.getData();
            // 只打开本应用服务器上的商品页
            if(uri != null && AppAction.isOwnPage(uri.getQueryParameter("shareurl"))){
                String  shareurl = uri.getQueryParameter("shareurl");
				Intent i = new Intent();
				i.setClass(this, GoodsDetailsWebActivity.class);
                i.putExtra("title", "商品详情");
				i.putExtra("message_url",shareurl);
				i.putExtra("image_url", getIntent().getStringExtra("image_url"));
				// Starts a fresh instance with the shared address as message_url and closes this
				// one.
				startActivity(i);
				finish();
            }
        }
    }

}
