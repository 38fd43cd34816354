// Stand-in for the Baidu Location SDK's LocationClientOption: the request settings the app passes (kept, not
// interpreted: there is no positioning hardware here, and every caller asks for one fix per start).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode;
	String coorType;
	int scanSpan;
	boolean needAddress, openGps, locationNotify, ignoreKillProcess, simulateGps, needDescribe, needPoiList;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean b) {
		needAddress = b;
	}

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setLocationNotify(boolean b) {
		locationNotify = b;
	}

	public void setIgnoreKillProcess(boolean b) {
		ignoreKillProcess = b;
	}

	public void setEnableSimulateGps(boolean b) {
		simulateGps = b;
	}

	public void setIsNeedLocationDescribe(boolean b) {
		needDescribe = b;
	}

	public void setIsNeedLocationPoiList(boolean b) {
		needPoiList = b;
	}
}
