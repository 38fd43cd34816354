/*
 * Lets the user edit an existing delivery address: the form is filled from intent extras, a Baidu
 * map shows the device's location, and a tapped point is reverse-geocoded so its address appears
 * in a label and in an info window above the marker. Location fixes and map taps both write
 * mlat/mlng, which send() submits with the form fields through AppAction. On success the fields
 * are saved to ShopApplication.UserPF and the activity finishes with RESULT_OK. onCreate must run
 * initView before initInfo and initLis, since both use the views it looks up. The lifecycle
 * methods start and stop the location client and pass pause, resume and destroy on to the MapView.
 */
package com.obveria.mallo2o.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zcx.android.widget.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 地址编辑
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
	MapView mMapView = null;
	GeoCoder mSearch = null;
	private EditText address, name, phone;
	private String getAddress, address_id, getConsignee, getPhone_tel;
	private Button request;
	/**
	 * Coordinates that send() submits, as text built by string concatenation; if neither a fix nor
	 * a tap has set them by then, that text is "null".
	 */
	private Double mlat, mlng;
	/**
	 * Latest fix only, never a tapped point; requestLocation recenters on it and checks for null
	 * because it stays unset until the first fix.
	 */
	private Double lng, lat;// 经纬度
	private float mCurrentAccuracy;// 当前精度

	private int mXDirection;// 定位方向

	private boolean isRequest = false;// 手动请求定位
	/**
	 * Only the first fix recenters the map, so later fixes do not pull the view away from where
	 * the user has panned or tapped.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	private LocationClient mLocClient;
	private BDLocationListener mLocListener;
	BitmapDescriptor bitmap;
	BaiduMap mBaiduMap;
	private Marker marker;
	private InfoWindow mInfoWindow;
	private Button button;
	private TextView location_text;

	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;// 地图定位模式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		// Dismissed by the first location callback, or by a reverse-geocode result if a tap comes
		// first.
		PRogDialog.showProgressDialog(this,"正在定位中.......");
		// 初始化地理编码检索实例
		mSearch = GeoCoder.newInstance();
		// The listener is set before any tap can start a reverse geocode, so every result reaches
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		address = (EditText) findViewById(R.id.edit_address);
		name = (EditText) findViewById(R.id.edit_name);
		phone = (EditText) findViewById(R.id.edit_phone);
		mMapView = (MapView) findViewById(R.id.edit_bmapView);
		request = (Button) findViewById(R.id.edit_request);
		location_text = (TextView) findViewById(R.id.location_text);
	}

	private void initInfo() {
		address_id = getIntent().getStringExtra("address_id");
		getAddress = getIntent().getStringExtra("getAddress");
		getConsignee = getIntent().getStringExtra("getConsignee");
		getPhone_tel = getIntent().getStringExtra("getPhone_tel");
		address.setText(getAddress);
		name.setText(getConsignee);
		phone.setText(getPhone_tel);
		bindExit();
		setHeadName("编辑地址");
		setHeadTextClickR(R.string.address_r_text, this);
		request.setOnClickListener(this);
		// Built in code rather than found in the layout; it is the view shown inside the info
		// window, and each reverse-geocode result replaces its text.
		button=new Button(getApplicationContext());
		button.setText("获取中");
		button.setBackgroundResource(R.drawable.location_tips);
	}

	private void initLis() {
		// 获取地图控制器
		mBaiduMap = mMapView.getMap();
		// 设置地图类型为普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 设置缩放级别
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(14.0f).build());
		// 移动至此处
		mBaiduMap.setMapStatus(mapstatusupdate);
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		// The listener is kept in a field so onDestroy can unregister this same instance.
		mLocClient.registerLocationListener(mLocListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// map view 销毁后不在处理新接收的位置
				if (location == null || mMapView == null)
					return;
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(mXDirection)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// Stores the fix's radius as the current accuracy, the same value given to the
				// location data above.
				mCurrentAccuracy = location.getRadius();
				mBaiduMap.setMyLocationData(locData);
				lng = location.getLongitude();
				lat = location.getLatitude();
				// A fix fills mlat/mlng only while neither a fix nor a tap has set them, so a point
				// the user tapped stays when a later fix arrives, for example after onStart restarts
				// the client.
				if (mlat == null) {
					mlat = location.getLatitude();
					mlng = location.getLongitude();
				}
				BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
						.fromResource(R.drawable.map_geo);
				MyLocationConfiguration config = new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker);
				// The location marker configuration is rebuilt and applied again on every fix.
				mBaiduMap.setMyLocationConfigeration(config);
				// 第一次定位
				if (isFirstLoc) {
					isFirstLoc = false;
					moveToLoc(lat,lng);
				}
				PRogDialog.ProgressDialogDismiss();
			}
		});
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 在地图上定位经纬度
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// Clearing first removes the previous marker and info window, so only the latest
				// tapped point is shown.
				mBaiduMap.clear();
				PRogDialog.showProgressDialog(AddressEditActivity.this,"正在获取中.......");
				OverlayOptions option = new MarkerOptions()
						.position(mapPoi.getPosition()).icon(bitmap);
				mBaiduMap.addOverlay(option);
				mlat = mapPoi.getPosition().latitude;
				mlng = mapPoi.getPosition().longitude;
				// Reverse Geo Code检索
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(mapPoi.getPosition()));
				// Returning true marks the POI tap as handled by this listener.
				return true;
			}

			@Override
			public void onMapClick(LatLng point) {
				mBaiduMap.clear();
				PRogDialog.showProgressDialog(AddressEditActivity.this,"正在获取中.......");
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);
				mBaiduMap.addOverlay(option);
				// A tapped point becomes the coordinates that are submitted, until the next tap.
				mlat = point.latitude;
				mlng = point.longitude;
				// Reverse Geo Code检索
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			}
		});
		// Must run after the listener is registered, because start() begins delivering fixes to
		// it.
		initLocation();

	}

	/**
	 * 地图初始化选项
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Fixes come in the gcj02 system and are passed on unconverted, both to the map and,
		// through mlat/mlng, to the server.
		option.setCoorType("gcj02");
		// In the Baidu location SDK a scan span of 0 asks for a single fix per start(), so the
		// client does not keep updating on its own.
		int span = 0;
		option.setScanSpan(span);									// 设置发起定位请求的间隔时间为0ms
		option.setIsNeedAddress(true);								// 百度SDK地址信息
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		option.setEnableSimulateGps(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 收货地址编辑
	 */
	private void send() {
		// The checks run in the order address, name, phone and stop at the first failure, so the
		// request is sent only when all three pass.
		if (ValidateUtil.isNotNull(address, "收货地址")
				&& ValidateUtil.isNotNull(name, "收货人姓名")
				&& ValidateUtil.isPhoneNum(phone)) {
			PRogDialog.showProgressDialog(this,"提交中......");
			AppAction.getInstance().postAddressUpdate(this,
					getIntent().getStringExtra("address_id"),
					name.getText().toString(), phone.getText().toString(),
					mlat + "", mlng + "",
					address.getText().toString(),
					getIntent().getStringExtra("address_id"),
					new HttpResponseHandler() {
				@Override
				public void onResponseSuccess(int code,
						BaseJsonEntity baseJson) {
					/**
					 * 保存数据SharedPre
					 */
					ShopApplication.UserPF
							.saveAddressSel(address.getText().toString());
					ShopApplication.UserPF
							.saveAddressName(name.getText().toString());
					ShopApplication.UserPF
							.saveAddressPhone(phone.getText()
									.toString());
					// 弹出提示语
					ToastUtil.Show(AddressEditActivity.this,
							baseJson.getMessage());
					// Tells the activity that started this one that the edit was accepted.
					setResult(RESULT_OK);
					finish();
				}

				@Override
				public void onResponseFail(Throwable reason, String e) {
					ToastUtil.Show(AddressEditActivity.this, e);
					super.onResponseFail(reason, e);
				}

				@Override
				public void onFinish() {
					// Dismissal is placed here rather than in the success or failure paths, so
					// either outcome closes the "提交中" dialog.
					PRogDialog.ProgressDialogDismiss();
					super.onFinish();
				}
			}
			);
		}
	}

	@Override
	public void onClick(View v) {
		// edit_request recenters on the last fix; R.id.right is the header text that initInfo
		// wires to this listener, and it submits the form.
		switch (v.getId()) {
			case R.id.edit_request: {
				 requestLocation();
			}
			break;
			case R.id.right: {// 提交
				send();
			}
			break;
		}
	}

	private void moveToLoc(double lat,double lng){
		LatLng ll = new LatLng(lat, lng);
		// 移动地图至该点
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	/**
	 * 手动请求定位
	 */
	public void requestLocation() {
		// Recenters only once the client is running and at least one fix has arrived; in any other
		// case the tap only writes a log line.
		if (mLocClient != null && mLocClient.isStarted() && lat != null && lng != null) {
			moveToLoc(lat, lng);
		} else {
			Log.d("LocSDK3", "locClient is null or not started");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		//设置为打开定位
		mBaiduMap.setMyLocationEnabled(true);
		// On the first start the client is already running from initLocation, so this check avoids
		// starting it twice; after onStop it restarts the client.
		if (!mLocClient.isStarted()) {
			mLocClient.start();
		}
	}

	@Override
	protected void onStop() {
		//关闭定位
		mBaiduMap.setMyLocationEnabled(false);
		// Stopping here means no fixes are delivered while the activity is hidden.
		mLocClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// On failure the progress dialog from the tap is closed and a toast is shown; the label
		// and info window keep their previous text.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			PRogDialog.ProgressDialogDismiss();
			Toast.makeText(this, "抱歉，定位失败！", Toast.LENGTH_LONG).show();
			return;
		}
		ReverseGeoCodeResult.AddressComponent ad = result.getAddressDetail();
		// Parts are joined with no separator, so a province "A", city "B", district "C", street
		// "D" and number "5" give "ABCD5".
		String address = ad.province + ad.city + ad.district + ad.street + ad.streetNumber;



		location_text.setText(address);
		button.setText(address);

		// The y offset of -45 lifts the info window above the marker icon at the result's
		// location.
		mInfoWindow = new InfoWindow(button, result.getLocation(), -45);

		mBaiduMap.showInfoWindow(mInfoWindow);
		PRogDialog.ProgressDialogDismiss();
}

}
