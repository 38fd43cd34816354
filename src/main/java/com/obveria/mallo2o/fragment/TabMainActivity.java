/*
 * Builds the main screen: a ViewPager with five tab screens and a row of tab views below it that
 * stay in step with it. A tap on a tab moves the pager, and a swipe marks the matching tab, so
 * both paths end in markTab. A "tab_index" extra, on the first intent or a later one, picks the
 * starting tab. Activity results that belong to no fragment are passed to the tab screen currently
 * shown.
 */
package com.obveria.mallo2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.neighborbuy.R;

/**
 * 主界面: the tab bar and the tab screens; the "tab_index" extra selects a tab.
 */
public class TabMainActivity extends FragmentActivity {

	/**
	 * Names, icons and getTabs() are matched by index: entry i of each belongs to page i, so all
	 * three must keep the same order and length.
	 */
	private static final String[] TAB_NAMES = { "首页", "社区", "分类", "购物车", "我的" };
	private static final int[] TAB_ICONS = { R.drawable.maintab_1_selector, R.drawable.maintab_2_selector,
			R.drawable.maintab_5_selector, R.drawable.maintab_3_selector, R.drawable.maintab_4_selector };

	private ViewPager viewPager;
	private LinearLayout indicator;
	private Fragment[] tabs;

	/**
	 * Each call builds the array from the fragments' getInstance() methods; it is called once, in
	 * onCreate.
	 */
	private Fragment[] getTabs() {
		return new Fragment[] { IndexFragment.getInstance(), FirstFragment.getInstance(),
				ClassifyFragment.getInstance(), CartFragment.getInstance(), MeFragment.getInstance() };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabmain);
		viewPager = (ViewPager) findViewById(R.id.tabmain_viewPager);
		indicator = (LinearLayout) findViewById(R.id.tabmain_indicator);
		tabs = getTabs();
		// The limit equals the tab count, so every tab screen stays alive while another one is
		// shown and keeps its state.
		viewPager.setOffscreenPageLimit(tabs.length);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabs[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		// The tab views are added in order, so child i of the indicator matches page i of the
		// pager.
		for (int i = 0; i < TAB_NAMES.length; i++) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tab_main, indicator, false);
			tab.setText(TAB_NAMES[i]);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[i], 0, 0);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			indicator.addView(tab);
		}
		// Swipes only fire this listener; it keeps the marked tab in step with the page.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// Page 0 is marked first, and the intent may then move to another tab.
		markTab(0);
		selectTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		selectTab(intent);
	}

	private void selectTab(Intent intent) {
		// The extra is a string; a value that is not a number makes parseInt throw.
		String tabIndex = intent.getStringExtra("tab_index");
		if (tabIndex != null) {
			selectTab(Integer.parseInt(tabIndex));
		}
	}

	private void selectTab(int index) {
		// false jumps straight to the page without scrolling through the ones between.
		viewPager.setCurrentItem(index, false);
		// Marked directly as well, because selecting the page that is already shown fires no page
		// change.
		markTab(index);
	}

	private void markTab(int index) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setSelected(i == index);
		}
	}

	/** Results of screens the tab screens' SDKs start from this activity go to the current tab. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FragmentActivity puts a fragment's index in the upper 16 bits of request codes it
		// starts, so only codes with those bits zero were started on the activity itself; for
		// example 10103 >> 16 is 0, so that result goes to the current tab.
		if (requestCode >> 16 == 0 && tabs.length > 0) {
			tabs[viewPager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
		}
	}
}
