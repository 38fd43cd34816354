package com.obveria.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obveria.network.application.BaseApplication;

/**
 * One-shot position fix through the Baidu location client.
 */
public class BaiduLocationUtil {

	/** No fix within this time counts as no position. */
	private static final long TIME_OUT = 10000;

	public interface OnGetBaiDuPositon {
		/** Longitude first. */
		void onGetPositionSuccess(double longitude, double latitude);

		void onGetPositionFail(BDLocation location);
	}

	/**
	 * Asks for one fix and answers once, on the main thread: the position, or a failure when
	 * location is switched off or no position comes within TIME_OUT.
	 */
	public static void getLocation(final OnGetBaiDuPositon lis) {
		final Handler handler = new Handler(Looper.getMainLooper());
		BaseApplication app = BaseApplication.getInstance();
		if (!app.openBaiduLocation()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					lis.onGetPositionFail(null);
				}
			});
			return;
		}
		final LocationClient client = new LocationClient(app);
		final Runnable timeOut = new Runnable() {
			@Override
			public void run() {
				if (client.isStarted()) {
					client.stop();
					lis.onGetPositionFail(null);
				}
			}
		};
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation location) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!client.isStarted()) {
							return;
						}
						client.stop();
						handler.removeCallbacks(timeOut);
						if (location == null) {
							lis.onGetPositionFail(null);
						} else {
							lis.onGetPositionSuccess(location.getLongitude(), location.getLatitude());
						}
					}
				});
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setOpenGps(true);
		client.setLocOption(option);
		client.start();
		handler.postDelayed(timeOut, TIME_OUT);
	}
}
