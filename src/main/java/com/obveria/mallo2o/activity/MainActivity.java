/*
 * Splash screen: it binds push, then either opens TabMainActivity at once or shows a welcome image
 * and, after SPLASH_DELAY_MILLIS, uses mHandler to open the guide after an app version increase or
 * the home tabs otherwise. Every route finishes this activity. The welcome image, its time window
 * and its click-through URL come from BaseApplication.BASE_SHAREPREFERENCE, and the app version
 * stored in UserPF decides whether the guide appears.
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.example.myzxingtest.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.mallo2o.utils.JPushUtil;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.utils.SystemUtil;

import java.util.Date;

public class MainActivity extends FragmentActivity {

	/**
	 * The splash waits 1000 ms; GO_HOME and GO_GUIDE are the message codes that mHandler turns
	 * into goHome and goGuide.
	 */
	private static final long SPLASH_DELAY_MILLIS = 1000;
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;

	private ImageView splash_img;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindPush();
		// A welcome flag of "0" skips the splash entirely, and splash_img is looked up only in the
		// other branch, so init runs only after that lookup.
		if (BaseApplication.BASE_SHAREPREFERENCE.readIsShowWelcome().equals(
				"0")) {
			goHome();
		} else {
			splash_img = (ImageView) findViewById(com.obveria.neighborbuy.R.id.splash_img);
			init();
		}

	}

	private void init() {
		long thisTime = new Date().getTime();
		// 在有效期内使用配置的欢迎页，否则使用默认图片
		if (!BaseApplication.BASE_SHAREPREFERENCE.readWelcomeType().equals("0")
				&& BaseApplication.BASE_SHAREPREFERENCE.readWelcomeBeginTime() < thisTime
				&& thisTime < BaseApplication.BASE_SHAREPREFERENCE
						.readWelcomeEndTime()){
			// The configured image is kept when the welcome type is not "0" and the current time
			// lies strictly between the begin and end times; only then is its click-through set.
			initLis();
		} else {
			BaseApplication.BASE_SHAREPREFERENCE
					.saveWelcomePath("drawable://" + R.drawable.welcome);
		}
		ImageLoader.getInstance().displayImage(BaseApplication.BASE_SHAREPREFERENCE.readWelcomePath(), splash_img);
		int appVersion = SystemUtil.getVersionCode(this);
		int nativeVersion = ShopApplication.UserPF.readAppVersion();
		// 判断版本
		if (nativeVersion < appVersion) {
			ShopApplication.UserPF.saveAppVersion(appVersion);
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
			if (!ShopApplication.UserPF.readIsLogin()) {
				JPushUtil.setAlias(getApplicationContext(), "", false);
			}

		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		}
	}

	/**
	 * 设置欢迎页点击事件
	 */
	private void initLis() {
		final String url = BaseApplication.BASE_SHAREPREFERENCE
				.readSkipUrl();
		// Only an address beginning with "http" (which includes https) makes the splash image open
		// the browser when tapped.
		if (url != null && url.startsWith("http")) {
			// 跳转url
			splash_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemUtil.openBrowser(MainActivity.this, url);

				}
			});
		}

	}

	/**
	 * 跳转到主界面
	 */
	private void goHome() {
		Intent intent = new Intent(MainActivity.this, TabMainActivity.class);
		startActivity(intent);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(MainActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 推送绑定
	 */
	private void bindPush() {
		// 判断是否绑定
		if (!ShopApplication.UserPF.hasBind()) {
			// Before binding, JPush is initialised; once bound, push is resumed only if it was
			// stopped.
			JPushInterface.init(getApplicationContext());
		} else {
			if (JPushInterface.isPushStopped(getApplicationContext()))
				JPushInterface.resumePush(getApplicationContext());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The JPush onPause and onResume calls are tied to this activity's own pause and resume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	private void initShareData() {
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();
		// 获取intent的参数
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData(); // 获取传递的参数
			// 只打开本应用服务器上的商品页
			if (uri != null && AppAction.isOwnPage(uri.getQueryParameter("shareurl"))) {
				String shareUrl = uri.getQueryParameter("shareurl");
				Intent i = new Intent();
				i.setClass(this, GoodsDetailsWebActivity.class);
				i.putExtra("title", "商品详情");
				i.putExtra("message_url", shareUrl);
				startActivity(i);
			}
		}
	}
}
