// Stand-in for the Baidu Map SDK's InfoWindow: a view shown at a map point, yOffset pixels above it.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
	private final View view;
	private final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}

	public View getView() {
		return view;
	}

	public LatLng getPosition() {
		return position;
	}
}
