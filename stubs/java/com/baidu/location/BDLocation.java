// Stand-in for the Baidu Location SDK's BDLocation: one position fix (latitude, longitude, accuracy radius in metres).
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	public BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** The address of the fix, named as the geocoder stand-in names the point. */
	public String getAddrStr() {
		return ReverseGeoCodeResult.addressOf(new LatLng(latitude, longitude));
	}
}
