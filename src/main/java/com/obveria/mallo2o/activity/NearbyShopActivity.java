/*
 * Shows shops near the device's position, both as map markers and as a list, and opens a shop's
 * detail screen. onCreate binds the views and starts the location client. The first fix centers
 * the map and requests the shop list through moveToLoc. NetworkHandler then refills the shared
 * list, adds a marker for each shop with coordinates and refreshes the adapter. Tapping a row or a
 * marker fills the bottom panel and records indexs; a second tap on the same row, or a tap on the
 * panel, starts MerchantDetailsActivity with that shop's fields as extras. The "isdownstairs"
 * extra picks the last request argument: "1" when it equals "is", otherwise "2".
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexShopAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for view clicks, list rows, geocoder results, map status
 * changes and map touches, so every callback shares the fields below.
 */
public class NearbyShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener {
    MapView mMapView = null;
    /**
     * Created in onCreate with this activity as its result listener, and released in onDestroy.
     */
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    private List<PoiInfo> addressEntities;
    private IndexShopAdapter adapter;

    private ImageView back;
    private EditText edit;
    private Button request;
    private TextView confirm;
    private ListView selectList;
    private RelativeLayout address_add_map;
    private LocationClient mLocClient;
    private TextView map_name_tv, map_distance_tv;
    private RelativeLayout map_over_layout;
    private ImageView mapImg;
    private String index;
    /**
     * 当前定位经度
     */
    private Double lng;
    /**
     * 当前定位纬度
     */
    private Double lat;

    private Double mlng;
    private Double mlat;

    private TextView name;

    /**
     * Radius of the last location fix, copied from the same value passed as the accuracy of the
     * location data.
     */
    private float mCurrentAccuracy;
    /**
     * Sent as the direction of every location fix. Nothing in this class assigns it, so it keeps
     * its default of 0.
     */
    private int mXDirection;

    BaiduMap mBaiduMap;
    /**
     * The marker added last by addInfosOverlay; each added marker gets its extra info through this
     * field.
     */
    private Marker marker;
    /**
     * Marker icon loaded from a drawable in initLis.
     */
    BitmapDescriptor bitmap;
    InfoWindow mInfoWindow;
    /**
     * Holds the shop that addInfosOverlay's loop is currently handling.
     */
    private ShopItemEntity shopItemEntity;

    // UI相关
    private TextView headText;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private boolean isRequest = false;

    private boolean isFirstLoc = true; // 是否首次定位
    private Context context = this;

    /**
     * One handler instance serves every shop list request, from moveToLoc and from
     * onGetReverseGeoCodeResult alike.
     */
    private NetworkHandler hand = new NetworkHandler();
    /**
     * The same list object backs the adapter, so NetworkHandler clears and refills it in place
     * rather than replacing it. Row positions, marker indexes and indexs all point into it.
     */
    private ArrayList<ShopItemEntity> list = new ArrayList<ShopItemEntity>();

    /**
     * Bitmaps from makeMap, keyed by shop image URL.
     */
    private Map<String, Bitmap> bit_list_map = new HashMap<String, Bitmap>();
    private boolean a = false;

    // 传过来的值
    private String isdownstairs;

    /**
     * Order matters here: initView must run first because later steps use the bound views.
     * initInfo reads the isdownstairs extra before initLis starts location, and the location
     * callback's first fix relies on that value. initLis creates mBaiduMap, which
     * initMarkerClickEvent needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_shop_map);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 地图初始化
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        initView();
        initInfo();
        initLis();
        initMarkerClickEvent();
    }

    /**
     * The adapter is given the shared list, so later changes to list show after a notify call.
     */
    private void initInfo() {
        selectList.setOnItemClickListener(this);
        map_over_layout.setOnClickListener(this);
        back.setImageResource(R.drawable.head_return_btn);
        adapter = new IndexShopAdapter(context, list, 0);
        selectList.setAdapter(adapter);
        isdownstairs = getIntent().getStringExtra("isdownstairs");
        name.setText(getIntent().getStringExtra("name"));
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        back = (ImageView) findViewById(R.id.back);
        edit = (EditText) findViewById(R.id.select_address_map_edit);
        confirm = (TextView) findViewById(R.id.select_address_map_confirm);
        selectList = (ListView) findViewById(R.id.select_address_map_listView);
        map_distance_tv = (TextView) findViewById(R.id.map_distance_tv);
        map_over_layout = (RelativeLayout) findViewById(R.id.map_over_layout);
        mapImg = (ImageView) findViewById(R.id.map_img);
        map_name_tv = (TextView) findViewById(R.id.map_name_tv);
        name = (TextView) findViewById(R.id.nearby_shop_name);

    }

    /**
     * Becomes false after a row tap that only centered the map, so that a second tap on the same
     * row opens the shop. It is set back to true once the shop opens.
     */
    private boolean isoc = true;// true 单击 false 双击

    /**
     * Position of the list row or marker tapped last. The bottom panel and map_over_layout's click
     * handler read the shop at this position.
     */
    private int indexs = 0;

    /**
     * Example: tapping row 3 while isoc is true centers the map on shop 3 and sets isoc false and
     * indexs to 3. Tapping row 3 again then opens shop 3 and resets isoc. Tapping row 5 instead
     * fails the indexs check and centers on shop 5. In every case the panel shows the tapped shop
     * first. Marker taps change indexs but not isoc.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        ImageLoader.getInstance().displayImage(list.get(position).getShop_img(),
                mapImg, ImageLoaderUtil.getPoints());
        map_name_tv.setText(list.get(position).getShop_name() + "(单击进入店铺)");
        map_distance_tv.setText(list.get(position).getShop_address());
        map_over_layout.setVisibility(View.VISIBLE);

        if (!isoc && indexs == position) {
            Intent intentShop = new Intent(context,
                    MerchantDetailsActivity.class);
            intentShop.putExtra("shop_id", list.get(position).getShop_id());
            intentShop.putExtra("shop_img", list.get(position).getShop_img());
            intentShop.putExtra("shop_name", list.get(position).getShop_name());
            intentShop.putExtra("shop_address", list.get(position).getShop_address());
            intentShop.putExtra("long_me", list.get(position).getLong_me());
            intentShop.putExtra("sc", list.get(position).getSc());
            intentShop.putExtra("info_url", list.get(position).getInfo_url());
            intentShop.putExtra("tell", list.get(position).getShop_tel());
            startActivity(intentShop);

            isoc = true;
        } else {
            // Shop coordinates arrive as strings. They are parsed through Float, which keeps about
            // 7 significant digits, so 116.404123 may become roughly 116.40412. A shop without
            // coordinates has no marker, so the map stays where it is, as in addInfosOverlay.
            if (list.get(position).hasCoordinates()) {
                LatLng ll = new LatLng(Float.valueOf(list.get(position).getShop_lat()),
                        Float.valueOf(list.get(position).getShop_lng()));
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
            isoc = false;
        }
        indexs = position;
    }

    /**
     * Gets the map from the map view, sets normal map type at zoom 15, registers the location
     * callback, loads the marker icon and then starts location.
     */
    private void initLis() {
        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMapStatusChangeListener(this);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // Each fix is passed to the map's location layer and also stored in lat and lng, which
        // moveToLoc, requestLocation and the reverse geocode handler later read.
        mLocClient.registerLocationListener(new BDLocationListener() {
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
                mCurrentAccuracy = location.getRadius();
                mBaiduMap.setMyLocationData(locData);
                lng = location.getLongitude();
                lat = location.getLatitude();

                mlat = location.getLatitude();
                mlng = location.getLatitude();
                // 自定义定位图标
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_geo);
                // The true argument enables direction display, and the custom icon replaces the
                // default location marker.
                MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
                mBaiduMap.setMyLocationConfigeration(config);
                // Only the first fix moves the map and loads shops. Later fixes, such as the one
                // after onStart restarts the client, only update the location layer.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    moveToLoc(lat, lng);
                }

            }


        });

        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        initLocation();
    }

    /**
     * High-accuracy mode with GPS on, coordinates in the bd09ll system and address details
     * included. A scan span of 0 asks for one fix each time the client starts, not a periodic
     * stream.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置定位模式
        option.setCoorType("bd09ll");
        // 返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        // 返回的定位结果包含地址信息
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * Dispatches by the id of the clicked view; ids that have no case here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_map:
                Intent intent = new Intent();
                intent.setClass(this, NearbyShopActivity.class);
                startActivityForResult(intent, 202);
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.request:
                requestLocation();
                break;
            case R.id.map_over_layout:
                // 跳转到商家详情页面
                Intent intentShop = new Intent(context, MerchantDetailsActivity.class);
                // Opens the shop whose row or marker was tapped last. indexs starts at 0, so the panel
                // must already show a shop, filled by a tap, for this to match it.
                intentShop.putExtra("shop_id", list.get(indexs).getShop_id());
                intentShop.putExtra("shop_img", list.get(indexs).getShop_img());
                intentShop.putExtra("shop_name", list.get(indexs).getShop_name());
                intentShop.putExtra("shop_address", list.get(indexs).getShop_address());
                intentShop.putExtra("long_me", list.get(indexs).getLong_me());
                intentShop.putExtra("sc", list.get(indexs).getSc());
                intentShop.putExtra("tell", list.get(indexs).getShop_tel());
                intentShop.putExtra("info_url",list.get(indexs).getInfo_url());
                startActivity(intentShop);
                // This route also closes the map screen, while opening a shop by double-tapping a
                // row keeps it on the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Centers the map, shows a progress dialog and requests page 1 of shops around the point.
     * Coordinates are sent as decimal strings, so 39.9 becomes "39.9". NetworkHandler closes the
     * dialog whether the request succeeds or fails.
     */
    private void moveToLoc(double lat, double lng) {
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);

        PRogDialog.showProgressDialog(this, "请稍后...");

        if (isdownstairs.equals("is")) {
            AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng, "0", "0", "0", "1", hand);
        } else {
            AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng, "0", "0", "0", "2", hand);
        }
    }

    /**
     * 手动请求定位
     */
    public void requestLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            moveToLoc(lat, lng);
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }
    }

    /**
     * Turns the location layer back on and restarts the client that onStop stopped. The restart
     * delivers a new fix to the callback.
     */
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
        // The layer is switched off before the client stops, so no fix reaches a disabled layer.
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        super.onStop();
    }

    /**
     * The map view and geocoder are released here. The location client was already stopped in
     * onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mSearch.destroy();
    }

    /**
     * The map view must follow the activity's resume and pause.
     */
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

    /**
     * The three map status callbacks are required by the interface and do nothing here.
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

    /**
     * Every touch event the map reports, not only a tap, starts a reverse geocode request. Its
     * answer arrives in onGetReverseGeoCodeResult.
     */
    @Override
    public void onTouch(MotionEvent event) {
        double lat = event.getX();
        double lng = event.getY();
        LatLng lngLat = new LatLng(lat, lng);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lngLat));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * The result's contents are not read. Each answer sends the same shop request as moveToLoc for
     * the stored lat and lng, without moving the map.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        PRogDialog.showProgressDialog(this, "请稍后...");

        if (isdownstairs.equals("is")) {
            AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng, "0", "0", "0", "1", hand);
        } else {
            AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng, "0", "0", "0", "2", hand);
        }
    }

    /**
     * Starts an asynchronous 50 by 50 load for each shop image. addInfosOverlay runs from this
     * loop only when a check finds the map holding as many bitmaps as there are shops.
     */
    private void makeMap() {
        for (int i = 0; i < list.size(); i++) {
            // The callback needs a final copy of the loop index to find its shop.
            final int j = i;
            String imageUrl = list.get(i).getShop_img();
            ImageSize mImageSize = new ImageSize(50, 50);
            ImageLoader.getInstance().loadImage(imageUrl, mImageSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    bit_list_map.put("" + list.get(j).getShop_img(), loadedImage);
                    dismissProgressDialog();
                    if (bit_list_map.size() == list.size()) {
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            if (bit_list_map.size() == list.size()) {
                addInfosOverlay(list);
            }
        }

    }

    /**
     * Adds a marker for each shop that has coordinates. Its extra info bundle holds the shop and
     * its position in the passed list as a string, which the marker click listener reads back.
     * Shops without coordinates are skipped but keep their positions, so indexes still match rows.
     */
    public void addInfosOverlay(final List<ShopItemEntity> list) {
        marker = null;
        for (int i = 0; i < list.size(); i++) {
            shopItemEntity = list.get(i);
            // 只为有坐标的商家添加标注
            if (shopItemEntity.hasCoordinates()) {
                LatLng latLng = new LatLng(Float.valueOf(shopItemEntity.getShop_lat()), Float.valueOf(shopItemEntity.getShop_lng()));
                // setImg inflates and renders a new view for each marker.
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(setImg(R.drawable.choese_location));
                if (mBaiduMap != null) {
                    marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", shopItemEntity);
                bundle.putString("index", "" + i);
                marker.setExtraInfo(bundle);
            }
        }
    }

    /**
     * Inflates the marker layout, sets the given drawable as the background of its marker_rel
     * container and renders the view into a bitmap descriptor.
     */
    public BitmapDescriptor setImg(int draw) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_img_back, null);
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);
        RelativeLayout rr = (RelativeLayout) view.findViewById(R.id.marker_rel);

        rr.setBackgroundResource(draw);

        Bitmap bitmap = getBitmapFromView(view);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A view that was inflated but never attached has no size. Measuring with UNSPECIFIED lets it
     * take its natural size, and layout applies that size before the drawing cache is built.
     * destroyDrawingCache first drops any earlier cache so the bitmap matches the current view.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Needs mBaiduMap, which initLis creates before this runs.
     */
    private void initMarkerClickEvent() {
        // 对Marker的点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The bundle was attached in addInfosOverlay; the index string "4" is parsed to 4
                // and becomes indexs.
                final ShopItemEntity info = (ShopItemEntity) marker
                        .getExtraInfo().get("info");
                index = (String) marker.getExtraInfo().get("index");
                indexs = Integer.parseInt(index);
                ImageLoader.getInstance().displayImage(info.getShop_img(),
                        mapImg, ImageLoaderUtil.getPoints());
                map_name_tv.setText(info.getShop_name());
                map_distance_tv.setText(info.getShop_address());
                map_over_layout.setVisibility(View.VISIBLE);
                // The shop is also stored as the panel's tag. The panel's click handler reads
                // list.get(indexs), set to the marker's index above.
                map_over_layout.setTag(info);
                LatLng ll = new LatLng(marker.getPosition().latitude, marker
                        .getPosition().longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Handles responses to every shop list request in this screen.
     */
    private class NetworkHandler extends HttpResponseHandler {
        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {

            // Closes the dialog opened by moveToLoc or onGetReverseGeoCodeResult before parsing
            // the response.
            PRogDialog.ProgressDialogDismiss();
            List<ShopItemEntity> l = FastJsonUtils.getObjectsList(
                    baseJson.getObj(), ShopItemEntity.class);
            list.clear();
            // The list is emptied and the view told before refilling, so a null or empty result
            // leaves no rows and adds no markers.
            adapter.notifyDataSetInvalidated();
            if (l != null && l.size() != 0) {
                list.addAll(l);
                addInfosOverlay(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFail(Throwable reason, String e) {
            // The failure message e is shown as a toast after the base handler's own handling.
            PRogDialog.ProgressDialogDismiss();
            super.onResponseFail(reason, e);
            ToastUtil.Show(context, e);
        }

    }

}
