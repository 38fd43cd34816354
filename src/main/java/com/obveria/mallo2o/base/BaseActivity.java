/*
 * Base activity for the app's screens. It registers each instance with AppManager when created and
 * hands it back when destroyed. It also gives subclasses helpers that fill in a shared header:
 * title, back button and right-side text or image buttons, each found by a fixed view id. The
 * helpers look views up in the current content view, so call them after the layout that holds
 * those ids has been set.
 */
package com.obveria.mallo2o.base;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.activity.CommonActivity;

import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.utils.MainJsonUtil;
import com.obveria.neighborbuy.R;

public class BaseActivity extends CommonActivity<ShopApplication> {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with finishActivity in onDestroy, so AppManager tracks this activity only while it
		// is alive.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setWindowColor() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.window_head_layout);
		// The null check lets screens without the head layout skip tinting; the colour is
		// main_color parsed by MainJsonEntity.getMainColor.
		if (layout != null)
			layout.setBackgroundColor(MainJsonUtil.getMainJson().getMainColor());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * Unlike setWindowColor, the header helpers do not check findViewById for null, so the id must
	 * exist in the current layout.
	 */
	protected void setHeadName(final int id) {
		TextView text = (TextView) findViewById(R.id.window_head_name);
		// The int overload of setText treats id as a string resource id, not as a number to print.
		text.setText(id);
	}

	protected void setHeadName(final String string) {
		TextView text = (TextView) findViewById(R.id.window_head_name);
		text.setText(string);
	}

	/**
	 * Puts the return icon on the left header image and makes a tap finish this activity.
	 */
	protected void bindExit() {
		ImageView imageView = (ImageView) findViewById(R.id.window_head_left_image);
		imageView.setImageResource(R.drawable.head_return_btn);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 绑定点击事件 */
	protected void setHeadTextClick(final int resId, final OnClickListener lis) {
		TextView view = (TextView) findViewById(R.id.window_head_right_textview);
		view.setText(resId);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}

	/** 绑定点击事件 */
	protected void setHeadTextClickR(final int resId, final OnClickListener lis) {
		// The click listener goes on the R.id.right container, which also gets the button
		// background, so the whole area takes taps; the text view only shows the label.
		LinearLayout text = (LinearLayout) findViewById(R.id.right);
		text.setBackgroundResource(R.drawable.head_right_btn);
		text.setVisibility(View.VISIBLE);
		text.setOnClickListener(lis);

		TextView view = (TextView) findViewById(R.id.window_head_right_textview);
		view.setText(resId);
		view.setVisibility(View.VISIBLE);
	}

	/** 绑定点击事件 */
	protected void setHeadBtnClick(final int resId, final OnClickListener lis) {
		ImageView image1 = (ImageView) findViewById(R.id.window_head_right_image_one);
		image1.setImageResource(resId);
		image1.setVisibility(View.VISIBLE);
		image1.setOnClickListener(lis);
	}

}
