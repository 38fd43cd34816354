/*
 * Shows one gift passed as the "detail" extra: its picture at full screen width and half that
 * height, its point price, a web page loaded from its message URL and an exchange button. The
 * button is enabled only when the gift's result type is 1, and it opens IntegeralConvertActivity
 * with the same gift; a successful exchange there also finishes this screen.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.IntegeralShopEntity;
import com.obveria.neighborbuy.R;

/**
 * 积分详情
 * 
 */
public class IntegralDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	private IntegeralShopEntity.GiftCenterSonEntity giftCenterSonEntity;

	private ImageView gift_detail_pic;
	private TextView gift_detail_point;
	private Button gift_detail_btn;

	private WebView gift_detail_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_detail);
		giftCenterSonEntity = (IntegeralShopEntity.GiftCenterSonEntity) getIntent()
				.getSerializableExtra("detail");
		initView();
		// setListener runs before initInfo because setOnClickListener makes a view clickable;
		// calling setClickable(false) afterwards in initInfo is what keeps the button inactive for
		// gifts that cannot be exchanged.
		setListener();
		initInfo();
	}

	private void initView() {
		bindExit();
		setHeadName("兑换详情");

		gift_detail_pic = (ImageView) findViewById(R.id.gift_detail_pic);
		// 图片宽为屏幕宽，高为宽的一半
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gift_detail_pic.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(this);
		params.height = params.width / 2;
		gift_detail_pic.setLayoutParams(params);
		gift_detail_point = (TextView) findViewById(R.id.gift_detail_point);
		gift_detail_btn = (Button) findViewById(R.id.gift_detail_btn);

		gift_detail_web = (WebView) findViewById(R.id.gift_detail_web);
		gift_detail_web.getSettings().setAppCacheEnabled(true);
		// Allows the page's application cache up to 1024 * 1024 * 50 bytes, that is 52,428,800
		// bytes or 50 MB.
		gift_detail_web.getSettings().setAppCacheMaxSize(1024 * 1024 * 50);
		gift_detail_web.getSettings().setJavaScriptEnabled(true);
		gift_detail_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		gift_detail_web.getSettings().setLoadsImagesAutomatically(true);
	}

	private void setListener() {
		gift_detail_btn.setOnClickListener(this);
	}

	private void initInfo() {
		ImageLoader.getInstance().displayImage(
				giftCenterSonEntity.getIntegral_pic(), gift_detail_pic,
				ImageLoaderUtil.getPoints());
		gift_detail_point.setText(giftCenterSonEntity.getIntegral_price()
				+ "积分");
		// The result type arrives as a string and must parse as an integer, or Integer.valueOf
		// throws.
		if (Integer.valueOf(giftCenterSonEntity.getResult_type()) == 1) {
			gift_detail_btn.setText(" " + "立即兑换" + "  ");
			gift_detail_btn.setClickable(true);
			gift_detail_btn.setBackgroundColor(context.getResources().getColor(
					R.color.default_title_bg));
		} else {
			// Any other result type shows the gift's result text followed by a space and 0, and
			// uses the gift_detail_button color.
			gift_detail_btn.setText(" " + giftCenterSonEntity.getResult() + " "
					+ 0);
			gift_detail_btn.setClickable(false);
			gift_detail_btn.setBackgroundColor(context.getResources().getColor(
					R.color.gift_detail_button));
		}
		gift_detail_web.loadUrl(giftCenterSonEntity.getMessage_url());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_detail_btn:
			Intent i = new Intent(context, IntegeralConvertActivity.class);
			// The entity goes as a Serializable extra under "gift", the key
			// IntegeralConvertActivity reads in its onCreate.
			i.putExtra("gift", giftCenterSonEntity);
			startActivity(i);
			break;
		}
	}
}
