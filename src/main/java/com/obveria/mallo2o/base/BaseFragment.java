/*
 * Abstract fragment base that declares three setup hooks for subclasses and header helpers like
 * those of BaseActivity. Each helper takes the root view to search, because a fragment has no
 * content view of its own to search. Nothing here calls the hooks or sets their order; subclasses
 * must invoke them.
 */
package com.obveria.mallo2o.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.neighborbuy.R;

public abstract class BaseFragment extends Fragment {

	/** 绑定监听事件 */
	protected abstract void initLis(View view);

	/** 赋值成员变量 */
	protected abstract void initInfo(View view);

	/** 预备操作 */
	protected abstract void initView(View view);

	protected void setHeadName(final View view, final int id) {
		// view must be the inflated root that contains window_head_name, or text is null.
		TextView text = (TextView) view.findViewById(R.id.window_head_name);
		text.setText(id);
	}

	/** 绑定点击事件 */
	protected void setHeadBtnClick(final View view, final int resId,
			final OnClickListener lis) {
		ImageView image1 = (ImageView) view
				.findViewById(R.id.window_head_right_image_one);
		image1.setImageResource(resId);
		image1.setVisibility(View.VISIBLE);
		image1.setOnClickListener(lis);
	}

	/** 绑定点击事件 */
	protected void setHeadLeftBtnClick(final View view, final int resId,
			final OnClickListener lis) {
		ImageView image1 = (ImageView) view
				.findViewById(R.id.window_head_left_image);
		image1.setImageResource(resId);
		image1.setVisibility(View.VISIBLE);
		image1.setOnClickListener(lis);
	}

	/**
	 * Shows the right header text view with the given string resource and routes its taps to lis.
	 */
	protected void setHeadTextClick(final View view, final int resId,
			final OnClickListener lis) {
		TextView textView = (TextView) view
				.findViewById(R.id.window_head_right_textview);
		textView.setText(resId);
		textView.setVisibility(View.VISIBLE);
		textView.setOnClickListener(lis);
	}

}
