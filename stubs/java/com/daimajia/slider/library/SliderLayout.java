// Stand-in for AndroidImageSlider's SliderLayout: a banner that pages through its slides (support-v4 ViewPager)
// with a row of dots marking the current one. Taps go to each slide's listener.
package com.daimajia.slider.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each addSlider or removeAllSliders changes the slide list, makes the adapter rebuild every page
 * (getItemPosition always answers POSITION_NONE), then redraws one dot per slide; a page change
 * only recolours the dots. The library's layout cycles through its slides on its own by default,
 * but this stub changes slide only when the user swipes.
 */
public class SliderLayout extends RelativeLayout {
	public enum PresetIndicators {
		Center_Bottom
	}

	private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
	private ViewPager pager;
	private LinearLayout indicator;
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return sliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = sliders.get(position).getView();
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public SliderLayout(Context context) {
		super(context);
		init(context);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markIndicator();
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = dp(6);
		addView(indicator, lp);
	}

	public <T extends BaseSliderView> void addSlider(T slider) {
		sliders.add(slider);
		adapter.notifyDataSetChanged();
		rebuildIndicator();
	}

	public void removeAllSliders() {
		sliders.clear();
		adapter.notifyDataSetChanged();
		rebuildIndicator();
	}

	/** The slide shown now, or null when there is none. */
	public BaseSliderView getCurrentSlider() {
		return sliders.isEmpty() ? null : sliders.get(pager.getCurrentItem());
	}

	/**
	 * The preset argument is ignored: any value only makes the single bottom-centred dot row
	 * visible.
	 */
	public void setPresetIndicator(PresetIndicators preset) {
		indicator.setVisibility(VISIBLE);
	}

	private void rebuildIndicator() {
		indicator.removeAllViews();
		for (int i = 0; i < sliders.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
			lp.leftMargin = lp.rightMargin = dp(3);
			indicator.addView(dot, lp);
		}
		markIndicator();
	}

	private void markIndicator() {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}
