// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult. With no geocoding service here, the address is computed
// from the point's digits: province "北纬<floor(lat)>度省", city "东经<floor(lng)>度市", then district
// "第<10a+b+1>区", street "第<10c+d+1>街" and number "<10e+f+1>号" from the first, second and third decimal
// digits of latitude (a, c, e) and longitude (b, d, f). The POI list holds five places 0.001° apart going north.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private final LatLng location;
	private final AddressComponent address;
	private final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	ReverseGeoCodeResult(LatLng location) {
		this.location = location;
		address = addressAt(location);
		for (int i = 0; i < 5; i++) {
			LatLng p = new LatLng(location.latitude + 0.001 * i, location.longitude);
			AddressComponent a = addressAt(p);
			PoiInfo poi = new PoiInfo();
			poi.name = a.street + a.streetNumber + "大厦";
			poi.address = addressOf(p);
			poi.location = p;
			poiList.add(poi);
		}
	}

	/** The whole address of a point, parts joined. */
	public static String addressOf(LatLng p) {
		AddressComponent a = addressAt(p);
		return a.province + a.city + a.district + a.street + a.streetNumber;
	}

	private static AddressComponent addressAt(LatLng p) {
		AddressComponent a = new AddressComponent();
		a.province = "北纬" + (long) Math.floor(p.latitude) + "度省";
		a.city = "东经" + (long) Math.floor(p.longitude) + "度市";
		a.district = "第" + (digit(p.latitude, 10) * 10 + digit(p.longitude, 10) + 1) + "区";
		a.street = "第" + (digit(p.latitude, 100) * 10 + digit(p.longitude, 100) + 1) + "街";
		a.streetNumber = (digit(p.latitude, 1000) * 10 + digit(p.longitude, 1000) + 1) + "号";
		return a;
	}

	private static int digit(double v, int scale) {
		return (int) Math.floorMod((long) Math.floor(v * scale + 1e-9), 10L);
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
