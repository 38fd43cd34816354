/*
 * Lets the user build a delivery address: it shows a map, takes a location fix from the Baidu
 * location client, lets a tap on the map pick a point that is reverse-geocoded into a readable
 * address, and posts the typed fields with the picked coordinates to the server. Shared fields tie
 * these paths together: mlat/mlng hold the point to submit, set by the first fix or by any tap,
 * while lat/lng hold the newest fix used by the re-centre button. onCreate runs initView before
 * initInfo and initLis, since both use the views it finds.
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.obveria.network.utils.BaiduLocationUtil;
import com.obveria.network.utils.FastJsonUtils;

//添加地址
public class AddressAddActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, BaiduLocationUtil.OnGetBaiDuPositon {
    MapView mMapView = null;
    BaiduMap mBaiduMap;
    GeoCoder mSearch = null;
    private LocationClient mLocClient;
    private BDLocationListener mLocListener;
    private TextView address, address_add_text, location_text;
    private EditText name, phone, address_add_address_1;
    private RelativeLayout address_add_map;
    private Button request;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private float mCurrentAccuracy;
    private boolean isRequest = false;
    private boolean isFirstLoc = true; // 是否首次定位
    private int mXDirection;
    private String getAddress, getConsignee, getPhone_tel, address_id;
    /**
     * Boxed Double so that null means not yet set, which the location listener and requestLocation
     * both test; mlat/mlng are the coordinates sent with the address, lat/lng the last device fix.
     */
    private Double mlat, mlng, lat, lng;
    BitmapDescriptor bitmap ;
    private Marker marker;
    /**
     * Built once in initInfo and never added to the layout; it serves only as the view of each
     * info window, and onGetReverseGeoCodeResult replaces its text with every new address.
     */
    Button button;
    InfoWindow mInfoWindow;

    /**
     * The locating dialog opened here stays up until the location listener receives a non-null fix
     * and dismisses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        PRogDialog.showProgressDialog(this, "正在定位中.......");
        // The geocoder exists before initLis so the map-tap handlers registered there can call
        // reverseGeoCode on it; its results come back to this activity's
        // onGetReverseGeoCodeResult.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        address = (TextView) findViewById(R.id.address);
        name = (EditText) findViewById(R.id.address_add_name);
        phone = (EditText) findViewById(R.id.address_add_phone);
        mMapView = (MapView) findViewById(R.id.bmapView);
        request = (Button) findViewById(R.id.request);
        location_text = (TextView) findViewById(R.id.location_text);
        address_add_map = (RelativeLayout) findViewById(R.id.address_add_map);
        address_add_text = (TextView) findViewById(R.id.address_add_text);
        address_add_address_1 = (EditText) findViewById(R.id.address_add_address_1);
    }

    /**
     * The header's right text gets this activity as its click listener, and onClick sends the form
     * for the id R.id.right. When the intent carries an address_id extra, only the name and phone
     * fields are prefilled, from the getConsignee and getPhone_tel extras.
     */
    private void initInfo() {

        bindExit();
        setHeadName("添加地址");
        setHeadTextClickR(R.string.address_r_text, this);
        request.setOnClickListener(this);
        address_add_map.setOnClickListener(this);
        button = new Button(getApplicationContext());
        button.setText("获取中");
        button.setBackgroundResource(R.drawable.location_tips);
        if (getIntent().getStringExtra("address_id") != null) {
            getConsignee = getIntent().getStringExtra("getConsignee");
            getPhone_tel = getIntent().getStringExtra("getPhone_tel");
            name.setText(getConsignee);
            phone.setText(getPhone_tel);
        }
    }

    /**
     * Sets zoom 14, registers the location listener, installs the tap handlers, then starts the
     * client through initLocation, so the listener is in place before any fix can arrive.
     */
    private void initLis() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 修改地图状态
        MapStatus mMapStatus = new MapStatus.Builder().zoom(14f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mLocClient = new LocationClient(getApplicationContext());
        // 注册定位监听
        mLocClient.registerLocationListener(mLocListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix or a cleared map view returns early, which also leaves the locating
                // dialog open.
                if (location == null || mMapView == null) {
                    return;
                }
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 设置定位数据的精度信息，单位：米
                        .direction(mXDirection)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效
                mCurrentAccuracy = location.getRadius();
                mBaiduMap.setMyLocationData(locData);
                // lat/lng are overwritten on every fix; requestLocation reads them to re-centre
                // the map.
                lng = location.getLongitude();
                lat = location.getLatitude();
                // A fix fills mlat/mlng only while neither a fix nor a tap has set them, so a point
                // the user tapped stays when onStart restarts the client on coming back.
                if (mlat == null) {
                    mlat = location.getLatitude();
                    mlng = location.getLongitude();
                }
                // 设置定位图层的显示方式和图标
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_geo);
                MyLocationConfiguration config = new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker);
                mBaiduMap.setMyLocationConfigeration(config);
                // 是否是第一次定位
                if (isFirstLoc) {
                    isFirstLoc = false;
                }
                // Closes the locating dialog opened in onCreate.
                PRogDialog.ProgressDialogDismiss();

            }

        });

        // 设置点选位置的标记图标
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        // Both handlers clear every overlay, which removes the previous marker and info window,
        // drop a marker at the touched point, make that point the one to submit and start a
        // reverse geocode; the POI variant uses the POI's position.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                mBaiduMap.clear();
                PRogDialog.showProgressDialog(AddressAddActivity.this, "正在获取中.......");
                OverlayOptions option = new MarkerOptions().position(mapPoi.getPosition()).icon(bitmap);
                mBaiduMap.addOverlay(option);
                mlat = mapPoi.getPosition().latitude;
                mlng = mapPoi.getPosition().longitude;
                // The result arrives in onGetReverseGeoCodeResult, which dismisses the dialog
                // shown above.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapPoi.getPosition()));
                return true;
            }

            @Override
            public void onMapClick(LatLng point) {
                mBaiduMap.clear();
                PRogDialog.showProgressDialog(AddressAddActivity.this, "正在获取中.......");
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                mBaiduMap.addOverlay(option);
                mlat = point.latitude;
                mlng = point.longitude;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(point));
            }
        });
        initLocation();
        // 监听地图状态变化
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    /**
     * Asks for a high-accuracy fix in gcj02 coordinates with GPS on and address, description and
     * POI data requested. A span of 0 means one fix per start, so each restart in onStart asks for
     * one more fix.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);// 可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 发送数据
     */
    private void send() {
        if (phone.getText().toString().length() != 11) {
            ToastUtil.Show(AddressAddActivity.this, "请输入正确的手机号");
        } else {
            if (!ValidateUtil.isNotNull(address_add_address_1, "收货地址")) {
                return;
            }
            if (!ValidateUtil.isNotNull(name, "收货人姓名")) {
                return;
            }
            PRogDialog.showProgressDialog(this, "提交中......");
            // Coordinates go as strings built by concatenation, and the region line comes from
            // address_add_text, which the picker screen fills through onActivityResult.
            AppAction.getInstance().postAddressInsert(this, address_add_address_1.getText().toString(), name.getText().toString(), phone.getText().toString(), mlat + "", mlng + "", address_add_text.getText().toString(), new HttpResponseHandler() {

                @Override
                public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
                    // On success the new id and the submitted address, name and phone are stored
                    // as the selected address before RESULT_OK goes back to the caller.
                    String address_id = FastJsonUtils.getStr(baseJson.getObj(), "address_id");
                    ShopApplication.UserPF.saveAddressId(address_id);
                    ShopApplication.UserPF.saveAddressSel(address_add_address_1.getText().toString());
                    ShopApplication.UserPF.saveAddressName(name.getText().toString());
                    ShopApplication.UserPF.saveAddressPhone(phone.getText().toString());
                    ToastUtil.Show(AddressAddActivity.this, baseJson.getMessage());
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onResponseFail(Throwable reason, String e) {
                    ToastUtil.Show(AddressAddActivity.this, e);
                    super.onResponseFail(reason, e);
                }

                @Override
                public void onFinish() {
                    // The submit dialog is closed here rather than in the success and failure
                    // branches.
                    PRogDialog.ProgressDialogDismiss();
                    super.onFinish();
                }
            });
        }
    }


    /**
     * The picker is started with request code 202, but onActivityResult switches on the result
     * code and acts only on 100.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                send();
                break;
            case R.id.request:
                requestLocation();
                break;
            case R.id.address_add_map:
                Intent intent = new Intent();
                intent.setClass(this, SaelectAddressActivity.class);
                startActivityForResult(intent, 202);
                break;
            default:
                break;
        }
    }
    /**
     * newLatLng moves the centre to the point and keeps the current zoom.
     */
    private void moveToLoc(double lat, double lng) {
        // 移动地图到指定位置
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }
    //  获取定位
    public void requestLocation() {
        // Re-centres only when the client is running and a fix has set lat/lng; otherwise it just
        // logs.
        if (mLocClient != null && mLocClient.isStarted() && lat != null && lng != null) {
            moveToLoc(lat, lng);
        } else
            Log.d("LocSDK3", "locClient is null or not started");
    }

    /**
     * Turns the location layer on and restarts the client that onStop stopped; the isStarted check
     * matters on the first onStart, because initLocation already started the client during
     * onCreate.
     */
    protected void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    protected void onStop() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view, the geocoder and the listener registration; the client itself was
        // already stopped in onStop.
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mSearch.destroy();
        mLocClient.unRegisterLocationListener(mLocListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Only reverse geocoding is requested in this activity, so forward results are not handled.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure a toast is shown and the progress dialog opened by the tap is dismissed.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            PRogDialog.ProgressDialogDismiss();
            Toast.makeText(AddressAddActivity.this, "抱歉，定位失败！", Toast.LENGTH_LONG).show();
        } else {
            // The address is the province, city, district, street and number joined with no
            // separators, e.g. parts "P", "C", "D", "S", "8" give "PCDS8". It fills location_text
            // and the info window anchored at the result's location with a y offset of -45.
            ReverseGeoCodeResult.AddressComponent ad = result.getAddressDetail();
            final String address = ad.province + ad.city + ad.district + ad.street + ad.streetNumber;

            location_text.setText(address);

            button.setText(address);
            mInfoWindow = new InfoWindow(button, result.getLocation(), -45);
            mBaiduMap.showInfoWindow(mInfoWindow);
            PRogDialog.ProgressDialogDismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:
                if (data != null) {
                    // The returned address extra becomes the region line that send posts with the
                    // form.
                    address_add_text.setText(data.getStringExtra("address"));
                }
                break;

            default:
                break;
        }
    }

    /**
     * The map status listener is registered in initLis, but changes of map status trigger nothing.
     */
    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onGetPositionSuccess(double longitude, double latitude) {
        // The callback gives longitude first, while moveToLoc takes latitude first, hence the
        // swapped order.
        moveToLoc(latitude, longitude);

    }

    /**
     * A failed position leaves the map where it is.
     */
    @Override
    public void onGetPositionFail(BDLocation location) {

    }
}
