// Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical layout holding a header and the
// refreshable view. Pulling down from the top (or doPullRefreshing) shows the header and calls the listener's
// onPullDownToRefresh; the subclass calls startLoading() for "load more" (onPullUpToRefresh). The app ends each
// with onPullDownRefreshComplete / onPullUpRefreshComplete; setHasMoreData(false) stops loading more
// until the next pull-down refresh.
package com.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private OnRefreshListener<T> listener;
	private boolean pullRefreshEnabled = true;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loading;
	private CharSequence lastUpdated;
	private String headerState;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = dp(12);
		header.setPadding(pad, pad, pad, pad);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull down means "refresh". */
	protected abstract boolean isReadyForPullDown();

	/** Shows the "load more" state; called on every change of it. */
	protected abstract void updateFooter(boolean enabled, boolean loading, boolean hasMoreData);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		updateFooter(scrollLoadEnabled, loading, hasMoreData);
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateFooter(scrollLoadEnabled, loading, hasMoreData);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
		showHeader(headerState);
	}

	public boolean isPullRefreshing() {
		return refreshing;
	}

	/** Starts a refresh as if the user had pulled down, after delayMillis. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		showHeader(null);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		updateFooter(scrollLoadEnabled, loading, hasMoreData);
	}

	private void startRefreshing() {
		refreshing = true;
		setHasMoreData(true);
		showHeader("正在刷新...");
		if (listener != null) {
			listener.onPullDownToRefresh(this);
		}
	}

	/** Loads the next page, when loading more is enabled and possible now. */
	protected void startLoading() {
		if (!scrollLoadEnabled || !hasMoreData || loading || refreshing) {
			return;
		}
		loading = true;
		updateFooter(scrollLoadEnabled, loading, hasMoreData);
		if (listener != null) {
			listener.onPullUpToRefresh(this);
		}
	}

	private void showHeader(String state) {
		headerState = state;
		if (state == null) {
			header.setVisibility(GONE);
			return;
		}
		header.setText(lastUpdated == null ? state : state + "\n最后更新：" + lastUpdated);
		header.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullRefreshEnabled && !refreshing
				&& ev.getY() - downY > dp(8) && isReadyForPullDown()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		boolean far = ev.getY() - downY > dp(60);
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			showHeader(far ? "松开后刷新" : "下拉可以刷新");
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			if (far && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefreshing();
			} else {
				showHeader(null);
			}
		}
		return true;
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}
