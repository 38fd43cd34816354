/*
 * Lets the user pick an address from a map. A location client fixes the device position and
 * centers the map on the first fix. Each time the map stops moving, the center of its visible
 * bounds is reverse-geocoded into a list of nearby points of interest. Tapping a list entry
 * returns that POI's address, and the confirm button returns the typed text; both use result code
 * 100 with the "address" extra. The geocoder is created in onCreate, the map and location client
 * in initLis, and the lifecycle methods start, stop and release them.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obveria.mallo2o.adapter.SelectAddressAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * {地址位置选择}
 */
public class SaelectAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener {
	private EditText edit;
	private TextView confirm;
	private ImageView back;
	MapView mMapView = null;
	/**
	 * Latest fix, written by the location listener; it stays null until the first fix, so
	 * moveToLoc needs a fix first, since unboxing null into its double parameters throws.
	 */
	private Double lat, lng;
	BaiduMap mBaiduMap;
	private RelativeLayout address_add_map;
	/**
	 * Replaced by each successful reverse geocode and handed to a new adapter, so onItemClick's
	 * position indexes the same list the user sees.
	 */
	private List<PoiInfo> addressEntities;
	private SelectAddressAdapter selectAdapter;
	private ListView selectList;
	private Context context;

	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	BitmapDescriptor bitmap;
	InfoWindow mInfoWindow;
	private Button request;
	private Double mlat, mlng;

	private Marker marker;
	private boolean isRequest = false;
	/**
	 * Makes the map auto-center only once; later fixes update the location layer without moving
	 * the camera.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	private LocationClient mLocClient;
	private BDLocationListener mLocListener;
	private int mXDirection;
	private float mCurrentAccuracy;

	// 反地理编码
	GeoCoder mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address_map);
		context = SaelectAddressActivity.this;
		// Created before initLis so the geocoder is ready before the map can report its first
		// status change.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		initView();
		initInfo();
		initLis();
	}

	private void initInfo() {
		selectList.setOnItemClickListener(this);
		back.setImageResource(R.drawable.head_return_btn);

	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		back = (ImageView) findViewById(R.id.back);
		edit = (EditText) findViewById(R.id.select_address_map_edit);
		confirm = (TextView) findViewById(R.id.select_address_map_confirm);
		selectList = (ListView) findViewById(R.id.select_address_map_listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		i.putExtra("address", addressEntities.get(position).address);
		setResult(100, i);
		finish();
	}

	private void initLis() {
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);

		// The map is fetched here, and onStart uses mBaiduMap, so it relies on onCreate having run
		// initLis first.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 设置缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));

		mLocClient = new LocationClient(getApplicationContext());
		// The listener is kept in a field so onDestroy can unregister the same instance.
		mLocClient.registerLocationListener(mLocListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null fixes are ignored, leaving lat and lng at their previous values.
				if (location != null && mMapView != null) {

					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.direction(mXDirection)
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mCurrentAccuracy = location.getRadius();

					mBaiduMap.setMyLocationData(locData);
					// 以下4行代码是为了取到经纬度信息
					lng = location.getLongitude();
					lat = location.getLatitude();
					mlat = location.getLatitude();
					mlng = location.getLongitude();

					BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.map_geo);
					MyLocationConfiguration config = new MyLocationConfiguration(
							mCurrentMode, true, mCurrentMarker);
					// The configuration is rebuilt on every fix with the same mode and icon, and
					// the second argument turns on the direction display.
					mBaiduMap.setMyLocationConfigeration(config);

					if (isFirstLoc) {
						isFirstLoc = false;
						moveToLoc(lat, lng);
					}
					// Closes any progress dialog still open once a usable fix arrives.
					PRogDialog.ProgressDialogDismiss();
				}
			}
		});
		// 设置icon
		bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		// Starts the client straight away, so fixes can arrive before onStart runs.
		initLocation();

	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
		option.setScanSpan(0);// 设置发起定位请求的间隔时间，0为只定位一次
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开gps
		option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
		option.setIgnoreKillProcess(true);// 可选
		mLocClient.setLocOption(option);
		// onStart also starts the client, but only when it isn't already running.
		mLocClient.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_add_map:
			Intent intent = new Intent();
			intent.setClass(this, SaelectAddressActivity.class);
			startActivityForResult(intent, 0xCA);
			break;
		case R.id.request:
			requestLocation();
			break;
		case R.id.back:
			finish();
			break;
		// The trimmed text is returned even if empty, in the same form as a list pick.
		case R.id.select_address_map_confirm:
			String address = edit.getText().toString().trim();
			Intent i = new Intent();
			i.putExtra("address", address);
			setResult(100, i);
			finish();
			break;
		default:
			break;
		}
	}

	// 移动到定位中心
	private void moveToLoc(double lat, double lng) {
		LatLng ll = new LatLng(lat, lng);
		// newLatLng changes only the center, so the zoom set in initLis is kept.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	public void requestLocation() {
		// Without a started client it only logs, and the map doesn't move.
		if (mLocClient != null && mLocClient.isStarted()) {
			moveToLoc(lat, lng);
		} else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mBaiduMap.setMyLocationEnabled(true);
		if (!mLocClient.isStarted()) {
			mLocClient.start();
		}
	}

	@Override
	protected void onStop() {
		// The location layer and client are switched off while the activity is hidden; onStart
		// switches both back on.
		mBaiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView's own lifecycle is forwarded here and in onResume and onPause.
		mMapView.onDestroy();
		mSearch.destroy();
		mLocClient.unRegisterLocationListener(mLocListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure the list keeps its previous entries and only a toast is shown.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(SaelectAddressActivity.this, "抱歉，定位失败！",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			addressEntities = new ArrayList<PoiInfo>();
			addressEntities.clear();
			addressEntities = result.getPoiList();
			selectAdapter = new SelectAddressAdapter(context, addressEntities);
			selectList.setAdapter(selectAdapter);
			PRogDialog.ProgressDialogDismiss();
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// The center is the midpoint of the visible bounds, e.g. southwest latitude 30.0 and
		// northeast 30.2 give 30.1.
		double lat = (status.bound.southwest.latitude + status.bound.northeast.latitude) / 2;
		double lng = (status.bound.southwest.longitude + status.bound.northeast.longitude) / 2;
		LatLng lngLat = new LatLng(lat, lng);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lngLat));

		// Zoom is pulled into 11 to 16 one step at a time. Each animation ends with another
		// status-change callback, so zoom 9 goes to 10, then 11, geocoding the center on every
		// pass.
		if (mBaiduMap.getMapStatus().zoom < 11.0) {
			MapStatus sta = new MapStatus.Builder().zoom(mBaiduMap.getMapStatus().zoom + 1).build();
			MapStatusUpdate m = MapStatusUpdateFactory.newMapStatus(sta);
			mBaiduMap.animateMapStatus(m);
			return;
		}
		if (mBaiduMap.getMapStatus().zoom > 16.0) {
			MapStatus sta = new MapStatus.Builder().zoom(mBaiduMap.getMapStatus().zoom - 1).build();
			MapStatusUpdate m = MapStatusUpdateFactory.newMapStatus(sta);
			mBaiduMap.animateMapStatus(m);
			return;
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onTouch(MotionEvent event) {
		double lat = event.getX();
		double lng = event.getY();
		LatLng lngLat = new LatLng(lat, lng);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lngLat));

	}

}
