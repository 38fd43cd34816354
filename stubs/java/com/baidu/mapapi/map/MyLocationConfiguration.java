// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the "my location" dot is drawn.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	final LocationMode mode;
	final boolean direction;
	final BitmapDescriptor icon;

	public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor icon) {
		this.mode = mode;
		this.direction = direction;
		this.icon = icon;
	}
}
