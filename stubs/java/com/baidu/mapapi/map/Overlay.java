// Stand-in for the Baidu Map SDK's Overlay: something placed on the map, carrying the app's extra-info Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	private Bundle extraInfo;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
