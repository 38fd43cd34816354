// Stand-in for the drop-down menu library's ExpandView: the drop-down list of one tab. Fathers are listed on the
// left; tapping one reports it and, when it has sons, lists them on the right, else ends the choice. Tapping a
// son reports it and ends the choice. The owning ExpandTabView passes these on to the app's listener.
package com.android.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExpandView<T extends ExpandViewEntity> extends LinearLayout {
	final String title;
	final int iconRes;
	private final List<T> data = new ArrayList<T>();
	private final LinearLayout fathers;
	private final LinearLayout sons;
	private final ScrollView sonScroll;
	ExpandTabView owner;
	int selectedFather = -1;

	public ExpandView(Context context, String title, int iconRes) {
		super(context);
		this.title = title;
		this.iconRes = iconRes;
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		fathers = new LinearLayout(context);
		fathers.setOrientation(VERTICAL);
		ScrollView fatherScroll = new ScrollView(context);
		fatherScroll.addView(fathers);
		addView(fatherScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		sons = new LinearLayout(context);
		sons.setOrientation(VERTICAL);
		sonScroll = new ScrollView(context);
		sonScroll.setBackgroundColor(0xFFF2F2F2);
		sonScroll.addView(sons);
		sonScroll.setVisibility(GONE);
		addView(sonScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setData(List<T> list) {
		data.clear();
		data.addAll(list);
		selectedFather = -1;
		fathers.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			final int pos = i;
			fathers.addView(row(data.get(i).getFatherTitle(), new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectFather(pos);
				}
			}));
		}
		showSons();
	}

	private void selectFather(int pos) {
		selectedFather = pos;
		for (int i = 0; i < fathers.getChildCount(); i++) {
			fathers.getChildAt(i).setBackgroundColor(i == pos ? 0xFFF2F2F2 : Color.WHITE);
		}
		boolean hasSons = data.get(pos).getSonCount() > 0;
		owner.fatherSelected(this, pos, hasSons ? null : data.get(pos).getFatherTitle());
		showSons();
	}

	private void showSons() {
		sons.removeAllViews();
		if (selectedFather < 0 || data.get(selectedFather).getSonCount() == 0) {
			sonScroll.setVisibility(GONE);
			return;
		}
		final T father = data.get(selectedFather);
		final int fatherPos = selectedFather;
		for (int i = 0; i < father.getSonCount(); i++) {
			final int sonPos = i;
			sons.addView(row(father.getSonTitle(i), new OnClickListener() {
				@Override
				public void onClick(View v) {
					owner.sonSelected(ExpandView.this, fatherPos, sonPos, father.getSonTitle(sonPos));
				}
			}));
		}
		sonScroll.setVisibility(VISIBLE);
	}

	private TextView row(String text, OnClickListener l) {
		TextView tv = new TextView(getContext());
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setText(text);
		tv.setOnClickListener(l);
		return tv;
	}
}
