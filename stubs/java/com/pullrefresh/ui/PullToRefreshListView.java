// Stand-in for the pull-to-refresh library's PullToRefreshListView: a ListView with pull-down refresh and, when
// scroll loading is enabled, a "load more" footer. Scrolling to the end or tapping the footer loads the next page.
package com.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView footer;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		FrameLayout holder = new FrameLayout(context);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoading();
			}
		});
		holder.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		list.addFooterView(holder, null, false);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_TOUCH_SCROLL && view.getCount() > 0
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					startLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		return list;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected void updateFooter(boolean enabled, boolean loading, boolean hasMoreData) {
		if (footer == null) {
			return;
		}
		footer.setVisibility(enabled ? View.VISIBLE : View.GONE);
		footer.setText(!hasMoreData ? "没有更多数据了" : loading ? "正在加载..." : "加载更多");
	}
}
