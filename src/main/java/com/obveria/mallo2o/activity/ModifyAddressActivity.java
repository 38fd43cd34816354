/*
 * Lets the user add or edit a delivery address made of a contact name, a phone number, a detail
 * text, a region text picked on another screen, and a map point. A one-shot device fix shows the
 * user's position and seeds the submitted coordinates mlat/mlng. A map tap replaces those
 * coordinates, drops a marker and starts a reverse geocode whose result labels the point. Saving
 * posts everything through AppAction, stores the returned id and contact details in UserPF,
 * refreshes AddressListActivity and closes this screen. The location client and map view follow
 * the activity lifecycle: they are stopped in onStop and restarted in onStart.
 */
package com.obveria.mallo2o.activity;

import android.app.Activity;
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
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaiduLocationUtil;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 地址管理
 */
public class ModifyAddressActivity extends BaseActivity implements
        View.OnClickListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapStatusChangeListener, BaiduLocationUtil.OnGetBaiDuPositon {

    MapView mMapView = null;
    BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private BDLocationListener mLocListener;

    private float mCurrentAccuracy;
    private int mXDirection;
    GeoCoder mSearch = null;
    private EditText address_add_address_1, name, phone;
    private TextView address_add_text, location_text;
    private RelativeLayout address_add_map;

    /**
     * lat/lng hold the newest device fix and are used only to recenter the map. mlat/mlng are the
     * coordinates sent on save, taken from the first fix or from the last map tap. All four stay
     * null until they are set.
     */
    private Double lat, lng, mlat, mlng;

    /**
     * Marker icon for tapped points, decoded once in initLis and reused for every tap.
     */
    BitmapDescriptor bitmap;
    private Marker marker;
    InfoWindow mInfoWindow;

    /**
     * button is built in code rather than taken from the layout, and it serves as the content view
     * of the info window shown over a tapped point.
     */
    private Button request, button;
    private String address_id;
    private String getConsignee, getPhone_tel, getAddress;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // 地图初始化
        PRogDialog.showProgressDialog(this, "正在定位中.......");
        // The geocoder must exist before initLis registers the map tap handlers, because those
        // handlers call reverseGeoCode on it. The startup progress dialog opened just above is
        // closed by the first location fix.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // Order matters: initView fills the view fields that initInfo and initLis dereference.
        initView();
        initInfo();
        initLis();
    }

    private boolean isRequest = false;// 是否手动触发请求定位
    private boolean isFirstLoc = true;// 是否首次定位
    private void initView() {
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
     * Sets up the header, wires the click handlers and preloads the form from the launching
     * intent. The region text comes from the "getAddressinfo" extra in both add and edit mode.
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
        address_add_text.setText(getIntent()
                .getStringExtra("getAddressinfo"));
        // An "address_id" extra marks edit mode, so the contact fields are copied in from the
        // intent; without it they start empty.
        if (getIntent().getStringExtra("address_id") != null) {
            name.setText(getIntent()
                    .getStringExtra("getConsignee"));
            phone.setText(getIntent().getStringExtra("getPhone_tel"));
            address_add_address_1.setText(getIntent().getStringExtra("getAddress"));
            address_id =getIntent()
                    .getStringExtra("address_id");

        }
    }

    private void initLis() {
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置普通地图
        // Starts at zoom level 14. Later moves only pan the map and keep this zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(14).build()));
        // 定位初始化
        mLocClient = new LocationClient(this.getApplicationContext());
        mLocClient.registerLocationListener(mLocListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // map view 销毁后不在处理新接收的位置
                if (location == null || mMapView == null)
                    return;
                // Every fix pushes its accuracy radius and position to the my-location layer.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mXDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mCurrentAccuracy = location.getRadius();
                mBaiduMap.setMyLocationData(locData);
                // lat/lng are overwritten on every fix, so requestLocation always recenters on the
                // newest one.
                lng = location.getLongitude();
                lat = location.getLatitude();
                // The first device fix also seeds the submitted coordinates unless a tap came first,
                // and a later fix (after onStart restarts the client) keeps a tapped point; saving
                // before any fix sends the text "null".
                if (mlat == null) {
                    mlat = location.getLatitude();
                    mlng = location.getLongitude();
                }

                // The my-location icon and mode are rebuilt and applied again on each fix.
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_geo);
                MyLocationConfiguration config = new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker);
                mBaiduMap.setMyLocationConfigeration(config);
                if (isFirstLoc) {
                    isFirstLoc = false;
                }
                // Closes the startup progress dialog. Because the scan span is 0, each client
                // start yields a single callback.
                PRogDialog.ProgressDialogDismiss();
            }
        });
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // clear() removes every overlay, including the previous marker and info window, so
                // only one tapped point is ever shown.
                mBaiduMap.clear();
                PRogDialog.showProgressDialog(ModifyAddressActivity.this,
                        "正在获取中.......");
                OverlayOptions option = new MarkerOptions()
                        .position(poi.getPosition()).icon(bitmap);
                // 在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                // The tapped point becomes the saved coordinate before the geocode returns. Saving
                // right after a tap therefore sends it even if the lookup later fails.
                mlat = poi.getPosition().latitude;
                mlng = poi.getPosition().longitude;

                // The result arrives in onGetReverseGeoCodeResult, which closes the progress
                // dialog opened above.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(poi.getPosition()));
                return true;
            }

            @Override
            public void onMapClick(LatLng point) {
                // Same flow as a POI tap, for a tap on an empty spot of the map.
                mBaiduMap.clear();
                PRogDialog.showProgressDialog(ModifyAddressActivity.this,
                        "正在获取中.......");
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap);
                // 在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                mlat = point.latitude;
                mlng = point.longitude;

                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));

            }
        });
        // The client is configured and started only after its listener is registered, so the first
        // fix reaches the listener.
        initLocation();
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("gcj02");// 返回国测局经纬度坐标
        // A span of 0 asks for a single fix per start. onStart restarts the client after onStop,
        // so returning to the screen produces one more fix.
        option.setScanSpan(0);// 间隔为0，只定位一次
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        // Options must be applied before start() for them to take effect on this run.
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Validates the form, then posts it. The phone check is on length only: exactly 11 characters.
     * The address check runs before the name check, and because of && the name is not checked when
     * the address fails.
     */
    private void send() {
        if (phone.getText().toString().length() != 11) {
            ToastUtil.Show(this, "请输入正确的手机号");
        } else if (ValidateUtil.isNotNull(address_add_address_1, "收货地址")
                && ValidateUtil.isNotNull(name, "收货人姓名")) {
            PRogDialog.showProgressDialog(ModifyAddressActivity.this,
                    "提交中......");
            // The id is read straight from the intent, which is null in add mode. The coordinates
            // are turned into strings by concatenation. The region text sent is address_add_text,
            // not the map label.
            AppAction.getInstance().postAddressUpdate(
                    ModifyAddressActivity.this,
                    getIntent().getStringExtra("address_id"),
                    name.getText().toString(), phone.getText()
                            .toString(), mlat + "", mlng + "",
                    address_add_address_1.getText().toString(),
                    address_add_text.getText().toString(),
                    new HttpResponseHandler() {

                        @Override
                        public void onResponseSuccess(int code,
                                                      BaseJsonEntity baseJson) {
                            // The id comes from the response object, so after an add the newly
                            // created record's id is what gets stored.
                            String address_id = FastJsonUtils.getStr(
                                    baseJson.getObj(),
                                    "address_id");

                            // Stores the returned id together with the form's detail text, name
                            // and phone in UserPF.
                            ShopApplication.UserPF
                                    .saveAddressId(address_id);
                            ShopApplication.UserPF
                                    .saveAddressSel(address_add_address_1
                                            .getText().toString());
                            ShopApplication.UserPF.saveAddressName(name
                                    .getText().toString());
                            ShopApplication.UserPF.saveAddressPhone(phone
                                    .getText().toString());
                            ToastUtil.Show(ModifyAddressActivity.this,
                                    baseJson.getMessage());
                            // Besides returning RESULT_OK to the caller, this looks up
                            // AddressListActivity through AppManager and tells it to reload before
                            // this screen finishes.
                            setResult(Activity.RESULT_OK);
                            Activity activity = AppManager.getAppManager()
                                    .getActivity(
                                            AddressListActivity.class);
                            ((AddressListActivity) activity)
                                    .updateAddress();
                            ModifyAddressActivity.this.finish();
                        }

                        @Override
                        public void onResponseFail(Throwable reason, String e) {
                            ToastUtil.Show(ModifyAddressActivity.this, e);
                            super.onResponseFail(reason, e);
                        }

                        @Override
                        public void onFinish() {
                            // Closes the submit dialog that was opened before the post.
                            PRogDialog.ProgressDialogDismiss();
                            super.onFinish();
                        }

                    });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.request:
                requestLocation();
                break;
            case R.id.right:
                send();
                break;
            // Sends request code 202, but onActivityResult dispatches on the result code instead.
            case R.id.address_add_map:
                intent = new Intent();
                intent.setClass(this, SaelectAddressActivity.class);
                startActivityForResult(intent, 202);
                break;
            default:
                break;
        }
    }

    /**
     * 将地图移到到某位置
     *
     * @param lat
     * @param lng
     */
    private void moveToLoc(double lat, double lng) {
        // Animated pan to the point; the zoom level is left unchanged.
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 手动请求定位
     */
    public void requestLocation() {
        // Only recenters on a fix already received and does not ask the client for a new one.
        // Before any fix, lat/lng are null and the map does not move.
        if (mLocClient != null && mLocClient.isStarted()) {
            // 尚未收到定位结果时不移动地图
            if (lat != null && lng != null) {
                moveToLoc(lat, lng);
            }
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);// 这里的true需要根据开关判断
        // onCreate already started the client through initLocation, so this check avoids a second
        // start on the first onStart. After onStop it restarts the client, which yields one new
        // fix.
        if (!mLocClient.isStarted())
            mLocClient.start();
    }

    @Override
    protected void onStop() {
        // 关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);// 这里的false需要根据开关判断
        // Stopping here is what makes the restart in onStart produce a fresh fix.
        mLocClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Releases the geocoder and detaches the location listener once the map view is gone.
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
     * 通过地址获取坐标
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * 通过坐标获取地址
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure (null or any error code) this closes the tap's progress dialog and shows a
        // toast. The marker stays, and mlat/mlng keep the tapped point.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            PRogDialog.ProgressDialogDismiss();
            Toast.makeText(this, "抱歉，定位失败！", Toast.LENGTH_LONG).show();
        } else {
            ReverseGeoCodeResult.AddressComponent ad = result
                    .getAddressDetail();
            // Joins the parts without separators: "A省", "B市", "C区", "D路", "8号" becomes
            // "A省B市C区D路8号".
            String address = ad.province + ad.city + ad.district + ad.street
                    + ad.streetNumber;
            // The text goes only to location_text and the info window. address_add_text, which
            // send submits, is left unchanged.
            location_text.setText(address);
            button.setText(address);
            // -45 is the info window's y offset in pixels from the result location.
            mInfoWindow = new InfoWindow(button,
                    result.getLocation(), -45);
            mBaiduMap.showInfoWindow(mInfoWindow);
            PRogDialog.ProgressDialogDismiss();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. A result code of 100 with data copies
        // its "address" extra into the region text that send submits.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    address_add_text.setText(data
                            .getStringExtra("address"));
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    /**
     * The callback gives longitude first, so the arguments are swapped to fit moveToLoc's (lat,
     * lng) order.
     */
    @Override
    public void onGetPositionSuccess(double longitude, double latitude) {
        moveToLoc(latitude, longitude);
    }

    @Override
    public void onGetPositionFail(BDLocation location) {

    }

}
