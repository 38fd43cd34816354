// Stand-in for AndroidImageSlider's DefaultSliderView: a slide that is just its image, loaded with Universal Image
// Loader (when the app has initialised it).
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DefaultSliderView extends BaseSliderView {
	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		ImageView v = new ImageView(mContext);
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With no initialised loader the slide stays blank; the library's slide loads its image
		// regardless.
		if (getUrl() != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(getUrl(), v);
		}
		return v;
	}
}
