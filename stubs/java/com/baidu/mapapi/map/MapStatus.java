// Stand-in for the Baidu Map SDK's MapStatus: centre, zoom and the visible bounds derived from them (a zoom step
// halves the span; zoom z shows 360/2^z degrees each way around the centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;
	public final LatLngBounds bound;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
		if (target == null) {
			bound = null;
		} else {
			double half = 180.0 / Math.pow(2, zoom);
			bound = new LatLngBounds(new LatLng(target.latitude + half, target.longitude + half),
					new LatLng(target.latitude - half, target.longitude - half));
		}
	}

	public static final class Builder {
		private float zoom = Float.NaN;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(null, zoom);
		}
	}
}
