// Stand-in for AndroidImageSlider's BaseSliderView: one slide (an image URL, a Bundle for the app's data, a tap
// listener) whose view reports taps to that listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseSliderView {
	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	private final Bundle bundle = new Bundle();
	private String url;
	private OnSliderClickListener listener;
	private View view;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.listener = listener;
		return this;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/** The slide's view (made once); a tap on it reports this slide. */
	public View getView() {
		if (view == null) {
			view = createView();
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSliderClick(BaseSliderView.this);
					}
				}
			});
		}
		return view;
	}

	protected abstract View createView();
}
