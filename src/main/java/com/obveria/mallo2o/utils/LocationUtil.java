package com.obveria.mallo2o.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obveria.mallo2o.app.ShopApplication;

/**
 * 定位: one fix from the Baidu location client, reported on the main thread as
 * (longitude, latitude, address).
 */
public class LocationUtil {

	public interface OnGetLocationLis {
		void OnSuccess(double lng, double lat, String address);

		void OnFail();
	}

	/**
	 * @param needAddress whether the fix must carry its address (the home list is only requested
	 *            with one)
	 */
	public static void getLocation(final OnGetLocationLis lis, boolean needAddress) {
		final Handler main = new Handler(Looper.getMainLooper());
		final LocationClient client = new LocationClient(ShopApplication.INSTANCE);
		LocationClientOption option = new LocationClientOption();
		// bd09ll is Baidu's own coordinate system in degrees. Pass these values to Baidu map code
		// without converting them.
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		option.setIsNeedAddress(needAddress);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation location) {
				// Stops after the first report, so one call yields one fix and the client does not
				// keep running.
				client.stop();
				// The listener may run off the main thread. The result is posted so callers can
				// touch views directly.
				main.post(new Runnable() {
					@Override
					public void run() {
						if (location == null) {
							lis.OnFail();
						} else {
							lis.OnSuccess(location.getLongitude(), location.getLatitude(),
									location.getAddrStr());
						}
					}
				});
			}
		});
		client.start();
	}
}
