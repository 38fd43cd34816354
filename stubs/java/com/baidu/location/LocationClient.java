// Stand-in for the Baidu Location SDK's LocationClient. There is no positioning device here: the "device position"
// is what setDevicePosition (called by a test, as the device would report it) set. Each start() of a stopped client
// reports that position once to the registered listeners, on the main thread; with no position set it reports none.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation devicePosition;

	/** Sets the position the device reports from now on (accuracy radius 10 m). */
	public static void setDevicePosition(double latitude, double longitude) {
		devicePosition = new BDLocation(latitude, longitude, 10f);
	}

	/** The device has no position (no fix will be reported). */
	public static void clearDevicePosition() {
		devicePosition = null;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// Never read: one fix per start, where Baidu's client repeats fixes at the option's scan
		// span.
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		final BDLocation fix = devicePosition;
		if (fix == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
