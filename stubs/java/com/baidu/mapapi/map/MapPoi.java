// Stand-in for the Baidu Map SDK's MapPoi: a labelled place on the base map that the user tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
	private final LatLng position;

	public MapPoi(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
