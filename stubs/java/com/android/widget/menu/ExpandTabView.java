// Stand-in for the drop-down menu library's ExpandTabView: a bar of tabs, one per ExpandView in setData order.
// Tapping a tab opens its list below the bar (tapping it again closes it). A choice is reported to the listener
// with the tab's index as `view` (onFatherSelect / onSonSelect); a final choice also puts the chosen title on
// the tab, closes the list and calls onFinish.
package com.android.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout {
	public interface onSelectListerer {
		void onFatherSelect(int view, int fatherPos);

		void onSonSelect(int view, int fatherPos, int sonPos);

		void onFinish();
	}

	private final LinearLayout tabs;
	private final FrameLayout panel;
	private final List<ExpandView<?>> views = new ArrayList<ExpandView<?>>();
	private onSelectListerer listener;
	private int open = -1;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabs = new LinearLayout(context);
		tabs.setBackgroundColor(Color.WHITE);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel = new FrameLayout(context);
		panel.setVisibility(GONE);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setData(ExpandView<?>... expandViews) {
		close();
		views.clear();
		tabs.removeAllViews();
		for (int i = 0; i < expandViews.length; i++) {
			final int index = i;
			ExpandView<?> v = expandViews[i];
			v.owner = this;
			views.add(v);
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, pad, pad, pad);
			tab.setText(v.title);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, v.iconRes, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (open == index) {
						close();
					} else {
						openTab(index);
					}
				}
			});
			tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	public void setOnSelectLis(onSelectListerer listener) {
		this.listener = listener;
	}

	private void openTab(int index) {
		close();
		open = index;
		tabs.getChildAt(index).setSelected(true);
		panel.addView(views.get(index));
		panel.setVisibility(VISIBLE);
	}

	private void close() {
		if (open >= 0) {
			tabs.getChildAt(open).setSelected(false);
		}
		open = -1;
		panel.removeAllViews();
		panel.setVisibility(GONE);
	}

	/** finalTitle is null when the father has sons to choose from. */
	void fatherSelected(ExpandView<?> v, int fatherPos, String finalTitle) {
		int index = views.indexOf(v);
		if (listener != null) {
			listener.onFatherSelect(index, fatherPos);
		}
		if (finalTitle != null) {
			finish(index, finalTitle);
		}
	}

	void sonSelected(ExpandView<?> v, int fatherPos, int sonPos, String title) {
		int index = views.indexOf(v);
		if (listener != null) {
			listener.onSonSelect(index, fatherPos, sonPos);
		}
		finish(index, title);
	}

	private void finish(int index, String title) {
		((TextView) tabs.getChildAt(index)).setText(title);
		close();
		if (listener != null) {
			listener.onFinish();
		}
	}
}
