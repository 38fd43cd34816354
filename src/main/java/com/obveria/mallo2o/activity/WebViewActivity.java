/*
 * Opens a web page in the BaseWebActivity view. A "URL" extra is loaded at once; otherwise the
 * "WEB_URL" extra is sent through postUrl and the URL it returns is loaded. The header title comes
 * from the "WEB_TITLE" extra, and the progress indicator is hidden once loading finishes.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.obveria.mallo2o.base.BaseWebActivity;
import com.obveria.network.action.OnGetRequestUrl;

public class WebViewActivity extends BaseWebActivity {

    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String WEB_URL = "WEB_URL";
    public static final String URL = "URL";
    //URL优先
    private Context context = this;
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

    private void initInfo() {
        //URL优先执行
        url = getIntent().getStringExtra(URL);
        // Only a null URL extra selects the request path; a non-null one is loaded as given, and
        // WEB_URL is then never read.
        if (url != null) {
            loadUrl(url);
        } else {
            url = getIntent().getStringExtra(WEB_URL);
            //默认网络请求 返回url
            postUrl(url, new OnGetRequestUrl() {
                @Override
                public void onSuccess(String url) {
                    loadUrl(url);
                }

                @Override
                public void onFail(Throwable reason, String e) {
                    // On failure no page is loaded and the message e is shown briefly.
                    Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
                    super.onFail(reason, e);
                }
            });
        }
        setHeadName(getIntent().getStringExtra(WEB_TITLE));
    }

    @Override
    protected void OnLoadFinish() {
        goneProgress();
    }
}
