/*
 * Shows the shopping cart as a web page in a WebView and connects it to the app's native screens.
 * The address is the fixed cart URL plus the current user id. It is loaded at the end of initInfo
 * and built and loaded again in every onResume, so a changed user id is picked up. Page scripts
 * call the "android" bridge to open order submission, login or goods details, or to close the
 * screen. Link clicks stay in the view only when AppAction.isOwnPage accepts them against the cart
 * base URL.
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

public class PinCartActivity extends BaseActivity implements View.OnClickListener {
    private WebView activity_webview;
    private Context context = this;
    private ProgressBar activity_webview_progress;
    private WebSettings webSettings;
    private ImageView back;
    private View view;
    private static PinCartActivity cartFragment = null;

    private String url = "http://shop.example/action/ac_order/shopping_cart_change";

    /**
     * WEB_URL and URL are built when the object is created, before onCreate, from the user id
     * stored at that moment.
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
        if (activity_webview != null) {
            // Rebuilt on each resume, so a user id saved since creation, for example after
            // LoginActivity, goes into the request.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes the PinCartActivity instance that AppManager returns; super.onKeyDown still
            // runs afterwards, so the default back handling applies too.
            Activity activity = AppManager.getAppManager().getActivity(PinCartActivity.class);
            activity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same WebView setup as the order detail screen, but here the page is also loaded at the end.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initInfo() {
        // app cache
        webSettings = activity_webview.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath); // 设置 Application Caches
        // 缓存目录
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        activity_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        activity_webview.setWebViewClient(new WebClient());
        activity_webview.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                result.cancel();
                return true;
            }

            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("zlx", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return true;
            }
        });
        // The bridge is registered before the loadUrl below, so the first page to load can already
        // call android.openSubmitOrder and the other methods.
        activity_webview.addJavascriptInterface(new androidinterface(), "android");

        // Together with the load in onResume, which follows onCreate, a fresh start loads the cart
        // page twice.
        activity_webview.loadUrl(URL);
    }

    protected void initLis() {

    }

    public void postUrl(String url, OnGetRequestUrl req) {
        BaseAction.getInstance().getRequestUrl(context, url, DataFormType.HTTP, null, req);
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只打开本应用的页面: 页面的脚本可以调用 android
            return !AppAction.isOwnPage(url, PinCartActivity.this.url);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            goneProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载出错页面

            view.loadUrl("file:///android_asset/error.html");

            Log.e("zlx", "customwebActivity的url错误==errorCode=" + errorCode + " \n" + "description=" + description
                    + " \n" + "failingUrl=" + failingUrl);

        }

    }

    public void goneProgress() {
        activity_webview_progress.setVisibility(View.GONE);
    }

    class androidinterface {

        @JavascriptInterface
        public void openSubmitOrder(String total_money, String freight_price, String goods_list_message_url,
                String goods_list_index, String goods_id, String integral_ratio, String micro_time, String type,
                String type1) {
            // These lines go to standard output, which Android sends to logcat.
            System.out.println("总金额:" + total_money);
            System.out.println("运费:" + freight_price);
            System.out.println("商品清单url:" + goods_list_message_url);
            System.out.println("商品清单数量:" + goods_list_index);
            System.out.println("商品id:" + goods_id);
            // All nine page values are passed unchanged to SubmitOrderActivity as extras under the
            // same names as the parameters.
            Intent i = new Intent(context, SubmitOrderActivity.class);
            i.putExtra("total_money", total_money);
            i.putExtra("freight_price", freight_price);
            i.putExtra("goods_list_message_url", goods_list_message_url);
            i.putExtra("goods_list_index", goods_list_index);
            i.putExtra("goods_id", goods_id);
            i.putExtra("integral_ratio", integral_ratio);
            i.putExtra("micro_time", micro_time);
            i.putExtra("type", type);
            i.putExtra("type1", type1);
            startActivity(i);
        }

        @JavascriptInterface
        public void openLogin() {
            Intent intent;
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            // The login screen is opened first and the toast is shown over it, asking the user to
            // log in.
            ToastUtil.Show(context, "请登录后操作");
        }

        @JavascriptInterface
        public void openGoods(String title, String message_url) {
            // Uses the same "title" and "message_url" extra keys that OrderDetailsWebActivity
            // reads.
            Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
            intentDetail.putExtra("title", title);
            intentDetail.putExtra("message_url", message_url);// 请求地址
            startActivity(intentDetail);
        }

        @JavascriptInterface
        public void openFinish() {
            // Lets the page script close this activity.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The header back image closes the cart screen.
            case R.id.window_head_left_image:
                this.finish();
                break;

            default:
                break;
        }

    }
}
