/*
 * Shows the guide images in a ViewPager with a row of dots below it, one dot per image. The
 * selected page's dot is colored and every other dot is white. Only the last page reacts to a tap,
 * which opens TabMainActivity and closes this screen.
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.neighborbuy.R;

/**
 * 首次启动引导页: the guide pictures page by page; a tap on the last one goes on to the tabs.
 */
public class GuideActivity extends FragmentActivity {

	private static final int[] PAGES = { R.drawable.p1, R.drawable.p2, R.drawable.p3 };

	private LinearLayout indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		indicator = (LinearLayout) findViewById(R.id.guide_indicator);
		// Adds one 24×24 px dot for each entry of PAGES, so the number of dots always matches the
		// number of pages.
		for (int i = 0; i < PAGES.length; i++) {
			View dot = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
			params.setMargins(8, 0, 8, 0);
			indicator.addView(dot, params);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewPager);
		pager.setAdapter(new GuideAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// onPageSelected is not called for the starting page, so the first dot is lit by hand.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			// With three pages, position 1 gives white, colored, white.
			indicator.getChildAt(i).setBackgroundColor(i == position ? 0xFFE8541E : 0xFFFFFFFF);
		}
	}

	private void goHome() {
		startActivity(new Intent(this, TabMainActivity.class));
		// finish removes the guide, so pressing back from the tabs does not return here.
		finish();
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = (ImageView) getLayoutInflater().inflate(R.layout.tab_guide, container, false);
			page.setImageResource(PAGES[position]);
			if (position == PAGES.length - 1) {
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goHome();
					}
				});
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
