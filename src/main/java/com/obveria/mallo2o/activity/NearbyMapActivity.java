/*
 * Shows shops as picture markers on a map, either the single shop passed in the intent or a nearby
 * list fetched from the server. Each shop picture is loaded at 50 by 50 into bit_list_map, keyed
 * by its address. Once every address of the current set has an entry, addInfosOverlay draws one
 * icon per shop with coordinates, using setImg and getBitmapFromView. Tapping a marker fills and
 * shows the info panel, and tapping the panel opens the shop details. The location client runs
 * between onStart and onStop. In list mode the first fix recenters the map and requests the list
 * again, and isAlive keeps late image callbacks off the map after onDestroy.
 */
package com.obveria.mallo2o.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近商户地图页面
 */
public class NearbyMapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener {

    /**
     * Its lifecycle is forwarded from onResume, onPause and onDestroy, and the location listener
     * drops fixes while this is null.
     */
    private MapView map_mapview = null;
    private BaiduMap mBaiduMap;

    private float mCurrentAccuracy;

    private int mXDirection;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * Set in onCreate and cleared by the first fix in list mode, so the recentering and the second
     * list request happen once per screen.
     */
    private volatile boolean isFirstLocation = true;
    /**
     * Points at the live screen; onDestroy clears it only if it still refers to this instance, so
     * a newer screen's reference survives an older one's destruction.
     */
    public static Activity instance;

    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * False only in single-shop mode, so location fixes there move just the location dot and never
     * the camera.
     */
    private boolean goMyLoc = true;

    /**
     * Default map center applied in onCreate before any location fix arrives.
     */
    private static final double lat = 47.360373;
    private static final double lon = 123.924757;
    private double myLatitude;
    private double myLongitude;

    private String area_id = "0";
    private String cat_id = "0";
    private String orderby = "distance";
    private RatingBar rating;
    private TextView map_name_tv;
    private TextView map_distance_tv;
    private View map_marker_info_layout;
    /**
     * SD卡路径
     */
    String SDPath = "";
    /**
     * 判断是否有SD卡
     */
    boolean sdCardExist = false;

    private RelativeLayout map_over_layout;


    private int page = 1;
    /**
     * Gate for the asynchronous image callbacks: true from onCreate until onDestroy.
     */
    private boolean isAlive = false;
    /**
     * Alias of this activity, used for the shop request and the details intent.
     */
    private Context context = NearbyMapActivity.this;
    private String shop_address_z = "0";
    /**
     * BitmapDescriptor代表地图上小图标
     */
    private BitmapDescriptor mIconMaker;

    /**
     * 解析出来的图片
     */
    private Bitmap bit;

    /**
     * 商户图片地址与已加载图片的对应关系
     */
    private Map<String, Bitmap> bit_list_map = new HashMap<>();
    private UiSettings mUiSettings;
    /**
     * Holds the shop passed in single-shop mode; addInfosOverlay also uses it as its loop
     * variable, so after a drawing pass it holds the last shop of the list drawn.
     */
    private ShopItemEntity shopInfo;
    private View vOver;
    /**
     * marker存入的对象
     */
    public Marker markerO;
    /**
     * Shops of the latest list response; each response replaces the whole content before makeMap
     * walks it.
     */
    private List<ShopItemEntity> shopListInfo = new ArrayList<>();
    private TextView headText;
    private ImageView mapImg;
    private ImageView back;
    /**
     * Position string of the last tapped marker, read from the marker's extra info.
     */
    private String index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before the layout holding the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map_show);
        instance = this;
        isFirstLocation = true;
        // Image callbacks may add markers from here until onDestroy, also those delivered at once
        // from the cache and those that end while the screen is stopped.
        isAlive = true;
        map_mapview = (MapView) findViewById(R.id.map_mapview);
        map_marker_info_layout = (RelativeLayout) findViewById(R.id.map_marker_info_layout);
        mBaiduMap = map_mapview.getMap();
        // Zoom level 15 is set once here; later center moves keep it.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);
        mBaiduMap.setMapStatus(msu);

        mBaiduMap.setOnMapClickListener(this);
        center2myLoc(lat, lon);

        initOverView();

        /**
         * 如果Intent有ShopItemEntity，那么执行方法，
         */
        Intent i = getIntent();
        // A serialized shop in the intent selects single-shop mode; otherwise the nearby list is
        // requested.
        if (i.getSerializableExtra("ShopItemEntity") != null) {
            shopInfo = (ShopItemEntity) i.getSerializableExtra("ShopItemEntity");
            goMyLoc = false;
            // The location client is created in both branches because onStart and onStop use it
            // unconditionally.
            initMyLocation();
            oneInfo();
        } else {
            /**
             * 获取到附近商户的数据源
             */
            initShopItemData();
            /**
             * 监听有没有坐标位置变化
             */
            initMyLocation();
        }
        // Registered once; markers added later carry the extra info this listener reads.
        initMarkerClickEvent();
    }

    /**
     * 获取到附近的商户数据
     */
    private void initShopItemData() {
        // Coordinates stay strings and go to the request unchanged, so a missing extra is passed
        // on as null.
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        // The intent must carry "isdownstairs"; the value "is" sends "1" as the last request
        // argument, and any other value sends "2".
        if (getIntent().getStringExtra("isdownstairs").equals("is")) {
            AppAction.getInstance().getShopList(context, 1, lat, lng, "0", "0", "0", "1", new HttpResponseHandler() {
                @Override
                public void onResponseSuccess(int statusCode, BaseJsonEntity baseJsonEntity) {
                    // Clearing before adding keeps only the latest response, so the second request
                    // made after the first fix replaces the first result.
                    List<ShopItemEntity> l = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), ShopItemEntity.class);
                    shopListInfo.clear();
                    shopListInfo.addAll(l);
                    makeMap();
                }
            });
        } else {
            AppAction.getInstance().getShopList(context, 1, lat, lng, "0", "0", "0", "2", new HttpResponseHandler() {

                @Override
                public void onResponseSuccess(int statusCode, BaseJsonEntity baseJsonEntity) {
                    List<ShopItemEntity> l = FastJsonUtils.getObjectsList(baseJsonEntity.getObj(), ShopItemEntity.class);
                    shopListInfo.clear();
                    shopListInfo.addAll(l);
                    makeMap();
                }
            });
        }
    }

    /**
     * 地图上点击标记的信息展示页面
     */
    private void initOverView() {
        bindExit();
        headText = (TextView) findViewById(R.id.window_head_name);
        headText.setVisibility(View.VISIBLE);
        headText.setText("地图");
        mapImg = (ImageView) findViewById(R.id.map_img);
        map_name_tv = (TextView) findViewById(R.id.map_name_tv);
        rating = (RatingBar) findViewById(R.id.map_rating);
        map_distance_tv = (TextView) findViewById(R.id.map_distance_tv);
        map_over_layout = (RelativeLayout) findViewById(R.id.map_over_layout);
        // Panel taps reach onClick, which opens the details of the shop stored in the panel's tag.
        map_over_layout.setOnClickListener(this);
    }

    /**
     * Loads the passed shop's picture, then draws that one marker and moves the camera to it.
     */
    private void oneInfo() {

        String imgUrl = shopInfo.getShop_img();
        // Final so the listener can hold the one-element list handed to addInfosOverlay.
        final List<ShopItemEntity> list = new ArrayList<>();
        // Dismissed only when the load completes while the screen is alive.
        showProgressDialog(R.string.please_wait);
        ImageSize mImageSize = new ImageSize(50, 50);
        ImageLoader.getInstance().loadImage(imgUrl, mImageSize, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // The shop is still placed, without its picture.
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // Same gate as makeMap: nothing touches the map after onDestroy.
                if (isAlive) {
                    bit_list_map.put("" + shopInfo.getShop_img(), loadedImage);
                    list.add(shopInfo);
                    addInfosOverlay(list);
                    // Coordinates arrive as strings and go through float, so a non-numeric value
                    // throws here, and precision is limited to about seven significant digits. A
                    // shop without coordinates has no marker, and the camera stays where it is.
                    if (shopInfo.hasCoordinates()) {
                        LatLng ll = new LatLng(Float.parseFloat(shopInfo.getShop_lat()), Float.parseFloat(shopInfo.getShop_lng()));
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newLatLng(ll);
                        mBaiduMap.animateMapStatus(u);
                    }
                    dismissProgressDialog();
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Starts one image load per shop. Each completion checks whether every shop's address has an
     * entry yet. Example: shops A and C share address u1 and B has u2. Completion for u1 finds u2
     * missing and waits, then completion for u2 draws all three. Entries from earlier lists stay
     * in the map, so a later list whose addresses were all loaded before is drawn at its first
     * completion. Every completion after that clears the map and draws again.
     */
    private void makeMap() {
        /**
         * 循环遍历list，存入Bitmap的Map里面
         */
        for (int i = 0; i < shopListInfo.size(); i++) {
            // Final copy so the callback can read the shop at this position when it runs.
            final int j = i;

            String imageUrl = shopListInfo.get(i).getShop_img();
            // Pictures are requested at 50 by 50, the size used for the marker icon.
            ImageSize mImageSize = new ImageSize(50, 50);
            ImageLoader.getInstance().loadImage(imageUrl, mImageSize, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    // The shop still gets its marker, with a picture an earlier load of the same
                    // address brought, else without one.
                    onLoadingComplete(imageUri, view, bit_list_map.get("" + imageUri));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // Loads finish asynchronously and count until the activity is destroyed
                    // (isAlive is set in onCreate and cleared in onDestroy).
                    if (isAlive) {
                        bit_list_map.put("" + shopListInfo.get(j).getShop_img(), loadedImage);
                        // 全部图片加载完成后再添加标记
                        // An address counts once a load of it has ended, with the picture or
                        // without (the loader drops or cancels further loads of an address being
                        // fetched); the markers replace those of an earlier list.
                        boolean all = true;
                        for (ShopItemEntity shop : shopListInfo) {
                            all &= bit_list_map.containsKey("" + shop.getShop_img());
                        }
                        if (all) {
                            dismissProgressDialog();
                            // Removes the overlays of the previous drawing before the current list
                            // is added.
                            mBaiduMap.clear();
                            addInfosOverlay(shopListInfo);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // The loader cancels a load of an address that another load is fetching.
                    onLoadingFailed(imageUri, view, null);
                }
            });
        }


    }

    private void initMarkerClickEvent() {
        // 对Marker的点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {


				/* 获取信息 */
                Bundle extraInfo = marker.getExtraInfo();
                // The bundle was attached by addInfosOverlay, holding the shop and its list
                // position.
                ShopItemEntity info = (ShopItemEntity) extraInfo.get("info");
                index = (String) extraInfo.get("index");
                LatLng ll = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                // The panel picture is fetched again with the shared display options instead of
                // reusing the marker bitmap.
                ImageLoader.getInstance().displayImage(info.getShop_img(), mapImg, ImageLoaderUtil.getPoints());
                map_name_tv.setText(info.getShop_name());
                map_distance_tv.setText(info.getShop_address());

                map_over_layout.setVisibility(View.VISIBLE);
                map_over_layout.setTag(info);

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

                // Returning true consumes the tap, so the map does not also handle it.
                return true;
            }
        });
    }


    /**
     * Draws the marker layout with the given background drawable and the shop's picture
     * bitmap_item (none when null) into a bitmap for use as a map icon.
     */
    public BitmapDescriptor setImg(int draw, Bitmap bitmap_item) {
        /**
         * 这里拿到地图上的bitMap
         */
        View view = LayoutInflater.from(this).inflate(R.layout.map_img_back, null);
        // The inflated layout has no parent; it exists only to be drawn into a bitmap.
        ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);

        RelativeLayout rr = (RelativeLayout) view.findViewById(R.id.marker_rel);
        rr.setBackgroundResource(draw);
        imgPic.setImageBitmap(bitmap_item);
        // The returned bitmap comes from the view's drawing cache.
        Bitmap bitmap = getBitmapFromView(view);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * Only creates and configures the client; onStart starts it.
     */
    private void initMyLocation() {
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests bd09ll, the latitude and longitude system the map draws in, so fixes line up
        // with the markers.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
    }

    /**
     * 地图覆盖物，标记
     *
     * @param list
     */
    public void addInfosOverlay(List<ShopItemEntity> list) {
        // Receives each added marker so the shop bundle can be attached to it.
        Marker marker = null;

        for (int i = 0; i < list.size(); i++) {
            // Overwrites the shopInfo field for each entry.
            shopInfo = list.get(i);
            // Only shops with coordinates get a marker.
            if (!shopInfo.hasCoordinates()) {
                continue;
            }

            // Each marker uses the same background drawable, with the shop picture placed on top.
            int draw = R.drawable.choese_location;
            LatLng latLng = new LatLng(Float.valueOf(shopInfo.getShop_lat()),
                    Float.valueOf(shopInfo.getShop_lng()));
            // The icon shows the loaded bitmap; a shop whose picture failed has a null entry and an
            // icon without it.
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                    .icon(setImg(draw, bit_list_map.get("" + shopInfo.getShop_img())));

            if (mBaiduMap != null) {
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            }

			/* 存入信息 */
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", shopInfo);
            // Position within the passed list, counting skipped shops. Example: for a list [A
            // without coordinates, B], B gets "1".
            bundle.putString("index", "" + i);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * 将地图中心移动到指定坐标
     *
     * @param latitude
     * @param longitude
     */
    private void center2myLoc(double latitude, double longitude) {
        // Animates the center only; the zoom set in onCreate is kept.
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Receives fixes from the client started in onStart and feeds them to the map's location
     * layer.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (map_mapview == null)
                    return;
                // Accuracy circle and position come from the fix itself.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mXDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mCurrentAccuracy = location.getRadius();
                mBaiduMap.setMyLocationData(locData);

                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();

                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_geo);
                // Normal follow mode with direction shown and a custom icon, rebuilt on every fix.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker);// 修改图标样式
                mBaiduMap.setMyLocationConfigeration(config);
                // goMyLoc is only false when a single shop was passed in; then the camera stays on
                // that shop and no nearby list is fetched. Later fixes only move the location dot.
                if (goMyLoc && isFirstLocation) {

                    isFirstLocation = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                    // Runs on the first fix only; makeMap replaces the markers of the list
                    // requested in onCreate.
                    initShopItemData();

                }
            }
        }
    }

    /**
     * Location runs only while the screen is visible: started here, stopped in onStop.
     */
    @Override
    protected void onStart() {
        // 开启定位
        mBaiduMap.setMyLocationEnabled(true);
        // Avoids a second start when the client is already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 关闭定位
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed along with the screen.
        map_mapview.onDestroy();
        // Clearing this stops pending image callbacks from touching the destroyed map.
        isAlive = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        map_mapview.onPause();
    }

    /**
     * 把View绘制成Bitmap，用作地图覆盖物图标
     *
     * @param v
     * @return
     */
    public static Bitmap getBitmapFromView(View v) {
        // Drops any old cache so the bitmap reflects the current content.
        v.destroyDrawingCache();
        // Unspecified specs let the view take its own content size, since it has no parent to size
        // it.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout gives the view real bounds; without it the cache would be empty.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        // The bitmap belongs to the view's cache, and the true argument asks for the auto-scaled
        // cache.
        return v.getDrawingCache(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header image closes the screen.
            case R.id.window_head_left_image:
                finish();
                break;
            case R.id.map_over_layout:
                Intent intentShop = new Intent(context, MerchantDetailsActivity.class);
                // 点击标记时存入的商户信息
                ShopItemEntity item = (ShopItemEntity) v.getTag();
                intentShop.putExtra("shop_id", item.getShop_id());
                intentShop.putExtra("shop_img", item.getShop_img());
                intentShop.putExtra("shop_name", item.getShop_name());
                intentShop.putExtra("shop_address", item.getShop_address());
                intentShop.putExtra("long_me", item.getLong_me());
                intentShop.putExtra("tell", item.getShop_tel());
                intentShop.putExtra("info_url", item.getInfo_url());
                startActivity(intentShop);
                // The map closes after the details open, so going back from the details skips it.
                finish();

                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map hides the shop panel again.
        map_over_layout.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves map point-of-interest taps unhandled.
        return false;
    }
}
