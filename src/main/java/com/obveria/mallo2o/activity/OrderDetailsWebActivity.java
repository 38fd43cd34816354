/*
 * Shows an order's detail page in a WebView and lets that page start actions in the app. The
 * address comes from the "message_url" extra and is loaded only when AppAction.isOwnPage accepts
 * it, both in onCreate and again in onResume. Page scripts reach the activity through the
 * "android_orderdetails" bridge, which can start payment through the inherited pay method, open
 * the evaluation list or open the dialer. After a successful payment, onPaySuccess calls onResume,
 * so the same address is reloaded and the page shows the order's new state. The activity adds
 * itself to AppManager in onCreate and is finished through it in onDestroy.
 */
package com.obveria.mallo2o.activity;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.AlipayActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.obveria.data.cache.DataFormType;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

public class OrderDetailsWebActivity extends AlipayActivity {
    private WebView activity_webview;
    private Context context = this;
    private ProgressBar activity_webview_progress;
    private WebSettings webSettings;
    /**
     * WEB_URL is not read in this class; URL starts as the literal "URL" and is replaced by the
     * "message_url" extra in onCreate and onResume.
     */
    public String WEB_URL = "WEB_URL";
    public String URL = "URL";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so AppManager is told about this instance
        // on both ends of its life.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_webview);
        // 允许在主线程执行网络等操作
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // initView must run before initInfo, because initInfo configures activity_webview and
        // reads the header views, and both need the layout set just above.
        initView();
        initInfo();
        URL = getIntent().getStringExtra("message_url");
        // 只打开本应用的页面: 页面的脚本可以调用 android_orderdetails
        if (AppAction.isOwnPage(URL)) {
            // When isOwnPage rejects the address, nothing is loaded here and the view stays empty;
            // onResume applies the same check.
            activity_webview.loadUrl(getIntent().getStringExtra("message_url"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a fresh start calls loadUrl a second time
        // with the same address; onPaySuccess also calls this method directly to force a reload.
        if (activity_webview != null && AppAction.isOwnPage(getIntent().getStringExtra("message_url"))) {
            URL = getIntent().getStringExtra("message_url");
            activity_webview.loadUrl(URL);
        }
    }

    private void initView() {
        activity_webview = (WebView) findViewById(R.id.activity_webview);
        activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
    }

    /**
     * Sets up the header, the WebView settings, the alert and console handling, back-key
     * navigation and the JavaScript bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initInfo() {
        ImageView window_head_left_image = (ImageView) findViewById(R.id.window_head_left_image);
        window_head_left_image.setImageResource(R.drawable.head_return_btn);
        window_head_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView window_head_name = (TextView) findViewById(R.id.window_head_name);
        // The header title comes from the "title" extra; OrderOkActivity passes "订单详情" here.
        window_head_name.setText(getIntent().getStringExtra("title"));
        // app cache
        webSettings = activity_webview.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MiB limit for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
        // getDir creates the "cache" directory if it is missing, and MODE_PRIVATE keeps it inside
        // this app's storage.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setSupportZoom(false);
        // JavaScript has to be enabled, or page scripts could not call the android_orderdetails
        // methods registered at the end of this method.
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
                // Cancelling the result at once lets the page script go on without waiting for the
                // dialog's button; returning true stops the WebView from showing its own alert as
                // well.
                result.cancel();
                return true;
            }

            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("slg", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                // Returning true marks the message as handled, so it is only logged here, under
                // the "slg" tag.
                return true;
            }
        });
        activity_webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 表示按返回键
                        if (activity_webview.canGoBack()) {
                            activity_webview.goBack(); // goBack()表示返回WebView的上一页面
                            return true;
                        }
                    }

                }
                return false;
            }

        });

        // Each @JavascriptInterface method of androidinterface becomes callable from page scripts,
        // for example android_orderdetails.openPay(id, type, value).
        activity_webview.addJavascriptInterface(new androidinterface(), "android_orderdetails");
    }

    public void postUrl(String url, OnGetRequestUrl req) {
        BaseAction.getInstance().getRequestUrl(context, url, DataFormType.HTTP, null, req);
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只打开本应用的页面: 页面的脚本可以调用 android_orderdetails
            return !AppAction.isOwnPage(url);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden on the first finished page, and nothing in this class
            // makes it visible again.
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

            Log.e("slg", "customwebActivity的url错误==errorCode=" + errorCode + " \n" + "description=" + description
                    + " \n" + "failingUrl=" + failingUrl);
        }

    }

    public void goneProgress() {
        activity_webview_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onPaySuccess(PayResult result) {
        // Reuses onResume so that the order page is reloaded from "message_url" after the payment
        // goes through.
        onResume();
    }

    /**
     * A failed payment leaves the page as it is.
     */
    @Override
    protected void onPayFail(PayResult result) {

    }

    /**
     * Bridge object exposed to page scripts; its methods take their arguments as strings from
     * JavaScript.
     */
    class androidinterface {
        @JavascriptInterface
        public void openPay(String order_id, String pay_type, String value) {
            // pay_type "1" labels the payment as a cart order and "2" as a group-buy or flash-sale
            // order, with the same text as both the second and third arguments to pay; any other
            // value starts no payment.
            if (pay_type.equals("1")) {
                pay(order_id, "购物车订单", "购物车订单", value);
            } else if (pay_type.equals("2")) {
                pay(order_id, "团购或抢购订单", "团购或抢购订单", value);
            }
        }

        @JavascriptInterface
        public void openEvaluate(String order_id) {
            // Opens the evaluation list for this order, passing the id as the "orderId" extra.
            Intent intent = new Intent(OrderDetailsWebActivity.this, EvaluateListActivity.class);
            intent.putExtra("orderId", order_id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openTel(String tel_number) {
            Toast.makeText(getApplicationContext(), "跳转拨号中......", Toast.LENGTH_SHORT).show();
            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; if no activity can handle it, the exception is caught and a "拨号获取失败"
                // dialog is shown.
                Intent tele_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_number));
                startActivity(tele_phone); // 打开拨号界面
            } catch (Exception e) {
                e.printStackTrace();
                AlertDialog.Builder al = new AlertDialog.Builder(OrderDetailsWebActivity.this);
                al.setMessage("拨号获取失败");
                al.show();
            }
        }

    }
}
