// Stand-in for the Baidu Map SDK's GeoCoder: reverse geocoding answered here (see ReverseGeoCodeResult for how the
// address is computed from the point), delivered to the listener on the main thread as the service's answer would be.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Releases the search: no answer reaches the listener after this. */
	public void destroy() {
		listener = null;
	}
}
