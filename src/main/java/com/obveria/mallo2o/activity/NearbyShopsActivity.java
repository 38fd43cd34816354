/*
 * Shows a map centred on the device's location and the shops near it, both as a list and as map
 * markers that carry each shop's picture. onCreate binds the views, wires the map and starts a
 * location request. The first fix centres the map and, through moveToLoc, asks the server for
 * shops at that point. NetworkHandler refills the shared list, which backs both the adapter and
 * the markers, and then makeMap loads every shop's picture and redraws the markers once all loads
 * have ended. Tapping a marker fills the overlay panel and stores the shop's list position in
 * index, and tapping the panel opens that shop's details; tapping a list row twice does the same.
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

public class NearbyShopsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener {

	
	private RelativeLayout address_add_map;
	private EditText edit;
	private ImageView back, mapImg;
	private TextView confirm, name, map_distance_tv, map_name_tv;
	private ListView selectList;

	private IndexShopAdapter adapter;
	private List<PoiInfo> addressEntities;

	MapView mMapView = null;
	BaiduMap mBaiduMap;
	GeoCoder mSearch = null;
	private RelativeLayout map_over_layout;
	/**
	 * List position, as a string, of the marker last tapped; the marker click listener writes it
	 * and the map_over_layout click parses it back into an int.
	 */
	private String index;

	BitmapDescriptor bitmap;
	private Marker marker;
	private ShopItemEntity shopItemEntity;

	private Button request;
	InfoWindow mInfoWindow;
	/**
	 * lat/lng and mlat/mlng get the same values from each location fix and are null until the
	 * first fix arrives.
	 */
	private Double lng;
	private Double lat;
	private Double mlng;
	private Double mlat;

	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	private boolean isRequest = false;
	/**
	 * Only the first fix recentres the map and loads shops; later fixes just move the location
	 * dot.
	 */
	private boolean isFirstLoc = true;
	private Context context = this;
	/**
	 * A single handler receives every shop-list response, whether moveToLoc or a reverse-geocode
	 * result triggered the request.
	 */
	private NetworkHandler hand = new NetworkHandler();
	/**
	 * Backs the adapter and the markers, and is refilled in place so the adapter sees the changes;
	 * index and indexs are positions in it.
	 */
	private ArrayList<ShopItemEntity> list = new ArrayList<ShopItemEntity>();
	/**
	 * Keyed by "" plus a shop's image address; the value is null when that load failed, so a key's
	 * presence, not its value, marks a finished load.
	 */
	private Map<String, Bitmap> bit_list_map = new HashMap<String, Bitmap>();

	private String isdownstairs;
	private TextView headText;
	private boolean isLoading = false;

	private LocationClient mLocClient;
	private float mCurrentAccuracy;
	private int mXDirection;
	/**
	 * isoc true means the next row tap only centres the map; indexs is the row last tapped.
	 * Example: tapping row 3 centres on it (isoc false, indexs 3), tapping row 3 again opens its
	 * details and sets isoc back to true, while tapping row 5 instead centres on row 5.
	 */
	private boolean isoc = true;
	private int indexs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_shop_map);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// Order matters: initLis reads views that initView finds, and initMarkerClickEvent needs
		// the mBaiduMap that initLis assigns.
		initView();
		initInfo();
		initLis();
		initMarkerClickEvent();

	}

	private void initInfo() {
		selectList.setOnItemClickListener(this);
		map_over_layout.setOnClickListener(this);
		back.setImageResource(R.drawable.head_return_btn);
		adapter = new IndexShopAdapter(context, list, 0);
		selectList.setAdapter(adapter);
		// isdownstairs decides the last argument of every shop-list request, so it must be read
		// before the first location fix arrives.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// A second tap on the already centred shop opens its details
		if (!isoc && indexs == position) {

			Intent intentShop = new Intent(context,
					MerchantDetailsActivity.class);
			intentShop.putExtra("shop_id", list.get(position).getShop_id());
			intentShop.putExtra("shop_img", list.get(position).getShop_img());
			intentShop
					.putExtra("shop_name", list.get(position).getShop_name());
			intentShop.putExtra("shop_address", list.get(position)
					.getShop_address());
			intentShop.putExtra("long_me", list.get(position).getLong_me());
			intentShop.putExtra("sc", list.get(position).getSc());
			intentShop.putExtra("tell", list.get(position).getShop_tel());
			startActivity(intentShop);
			isoc = true;
		} else {
			// A shop without coordinates has no marker, so the map stays where it is
			if (list.get(position).hasCoordinates()) {
				LatLng ll = new LatLng(Float.valueOf(list.get(position)
						.getShop_lat()), Float.valueOf(list.get(position)
						.getShop_lng()));
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			isoc = false;
		}

		// Recorded after either branch, so the next tap is compared with this one.
		indexs = position;

	}

	private void initLis() {

		back.setOnClickListener(this);
		confirm.setOnClickListener(this);

		// Every later map call goes through mBaiduMap, which is assigned here.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Zoom 15 is set before any fix, so the first recentring keeps this level.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();

		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);

		mBaiduMap.setMapStatus(mMapStatusUpdate);

		mLocClient = new LocationClient(getApplicationContext());
		// Each fix updates the location dot (radius as accuracy, mXDirection as heading) and the
		// stored coordinates, which moveToLoc and the reverse-geocode reload then use.
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				// A fix with no location, or one that arrives with no map view, is dropped.
				if (location == null || NearbyShopsActivity.this.mMapView == null) {
					return;
				}
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.direction(NearbyShopsActivity.this.mXDirection)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();

				NearbyShopsActivity.this.mCurrentAccuracy = location.getRadius();
				mBaiduMap.setMyLocationData(locData);
				NearbyShopsActivity.this.lng = location.getLongitude();
				NearbyShopsActivity.this.lat = location.getLatitude();
				NearbyShopsActivity.this.mlat = location.getLatitude();
				NearbyShopsActivity.this.mlng = location.getLongitude();
				BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
						.fromResource(R.drawable.map_geo);
				MyLocationConfiguration config = new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker);
				mBaiduMap.setMyLocationConfigeration(config);

				if (isFirstLoc) {
					isFirstLoc = false;
					moveToLoc(lat, lng);
				}

			}
		});
		

		bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);

		initLocation();

	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll coordinates match the map's own system, so the stored lat/lng can go straight
		// into LatLng.
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		mLocClient.setLocOption(option);
		// onStart also starts the client if it is not running, and onStop stops it, so a fresh
		// request follows each return to the foreground.
		mLocClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_add_map:
			Intent intent = new Intent();
			intent.setClass(this, NearbyShopsActivity.class);
			startActivityForResult(intent, 202);
			break;
		case R.id.request:
			requestLocation();
			break;
		case R.id.map_over_layout:
			// index holds the value the marker click listener saved, so this branch relies on a
			// marker having been tapped before the panel is.
			int shopIndex = Integer.valueOf(index);
			Intent intentShop = new Intent(context,
					MerchantDetailsActivity.class);
			intentShop.putExtra("shop_id", list.get(shopIndex).getShop_id());
			intentShop.putExtra("shop_img", list.get(shopIndex).getShop_img());
			intentShop.putExtra("shop_name", list.get(shopIndex).getShop_name());
			intentShop.putExtra("shop_address", list.get(shopIndex)
					.getShop_address());
			intentShop.putExtra("long_me", list.get(shopIndex).getLong_me());
			intentShop.putExtra("sc", list.get(shopIndex).getSc());
			intentShop.putExtra("tell", list.get(shopIndex).getShop_tel());
			startActivity(intentShop);
			// Unlike the list path, opening details from the panel also closes this screen.
			finish();
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Recentres on the given point, shows a progress dialog that NetworkHandler dismisses, and
	 * requests page 1 of shops near it; the coordinates go as strings built with "" + double.
	 * Example: isdownstairs "is" sends "1" as the last argument, and any other value sends "2".
	 */
	private void moveToLoc(double lat, double lng) {
		LatLng ll = new LatLng(lat, lng);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
		PRogDialog.showProgressDialog(this, "请稍后...");
		if (isdownstairs.equals("is")) {
			AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng,
					"0", "0", "0", "1", hand);
		} else {
			AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng,
					"0", "0", "0", "2", hand);
		}

	}

	/**
	 * Reuses the last stored fix instead of asking for a new one, and does nothing but log when
	 * the client is not running.
	 */
	public void requestLocation() {
		if (mLocClient != null && mLocClient.isStarted()) {
			moveToLoc(lat, lng);
		} else
			Log.d("LocSDK3", "locClient is null or not started");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop: the location layer and the client run only while the screen is
		// visible.
		mBaiduMap.setMyLocationEnabled(true);
		if (!mLocClient.isStarted()) {
			mLocClient.start();
		}

	}

	@Override
	protected void onStop() {
		mBaiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view and the geocoder created in onCreate.
		mMapView.onDestroy();
		mSearch.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view must follow the activity's resume and pause.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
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

	@Override
	public void onTouch(MotionEvent event) {
		double lat = event.getX();
		double lng = event.getY();
		LatLng lngLat = new LatLng(lat, lng);
		// The answer arrives in onGetReverseGeoCodeResult, which ignores its content and reloads
		// the shop list.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lngLat));

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
		// Reloads the shop list for the last located position, the same request moveToLoc sends.
		PRogDialog.showProgressDialog(this, "请稍后...");
		if (isdownstairs.equals("is")) {

			AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng,
					"0", "0", "0", "1", hand);
		} else {
			AppAction.getInstance().getShopList(context, 1, "" + lat, "" + lng,
					"0", "0", "0", "2", hand);
		}
	}

	/**
	 * Starts one image load per shop; the markers wait until every shop's address has an entry in
	 * bit_list_map.
	 */
	private void makeMap() {
		for (int i = 0; i < list.size(); i++) {
			// Each callback uses j to store its result under its own shop's address, not under the
			// imageUri it is given.
			final int j = i;
			String imageUrl = list.get(i).getShop_img();
			// Pictures are requested at 50 by 50, the size they take inside a marker.
			ImageSize mImageSize = new ImageSize(50, 50);

			ImageLoader.getInstance().loadImage(imageUrl, mImageSize,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// The shop still gets its marker, with a picture an earlier load of
							// the same address brought, else without one
							onLoadingComplete(imageUri, view, bit_list_map.get("" + imageUri));
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							// Fires once per image that loads or fails. Once a load of every
							// shop's address has ended, the markers of the whole list replace
							// those on the map; the loader drops or cancels further loads of an
							// address being fetched.
							bit_list_map.put("" + list.get(j).getShop_img(),
									loadedImage);
							dismissProgressDialog();
							boolean all = true;
							// Shops that share an image address share one key, so a single load
							// completes them all.
							for (ShopItemEntity shop : list) {
								all &= bit_list_map.containsKey("" + shop.getShop_img());
							}
							if (all) {
								// Removes the previous response's markers before the whole list is
								// drawn again.
								mBaiduMap.clear();
								addInfosOverlay(list);
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							// The loader cancels a load of an address that another load is fetching
							onLoadingFailed(imageUri, view, null);
						}
					});
		}

	}

	/**
	 * Adds one marker per shop that has coordinates; each marker carries the shop entity and its
	 * position in the passed list, which the marker click listener reads back. The marker and
	 * shopItemEntity fields are overwritten on each pass and end up holding the last shop.
	 */
	public void addInfosOverlay(List<ShopItemEntity> list) {

		marker = null;

		for (int i = 0; i < list.size(); i++) {
			shopItemEntity = list.get(i);
			// Only shops with coordinates get a marker
			if (!shopItemEntity.hasCoordinates()) {
				continue;
			}
			LatLng latLng = new LatLng(Float.valueOf(shopItemEntity
					.getShop_lat()), Float.valueOf(shopItemEntity.getShop_lng()));

			// The icon is the choese_location background with the cached picture on it; a null
			// picture leaves the image area empty.
			OverlayOptions overlayOptions = new MarkerOptions()
					.position(latLng).icon(
							setImg(R.drawable.choese_location, bit_list_map
									.get("" + shopItemEntity.getShop_img())));
			if (mBaiduMap != null) {
				marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("info", shopItemEntity);
			bundle.putString("index", "" + i);
			marker.setExtraInfo(bundle);
		}

	}

	/**
	 * Inflates the marker layout, sets its background and picture, and renders it to a bitmap for
	 * the map.
	 */
	public BitmapDescriptor setImg(int draw, Bitmap bitmap) {
		View view = LayoutInflater.from(this).inflate(R.layout.map_img_back,
				null);
		ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);
		RelativeLayout rr = (RelativeLayout) view
				.findViewById(R.id.marker_rel);
		rr.setBackgroundResource(draw);
		imgPic.setImageBitmap(bitmap);

		Bitmap bitmap2 = getBitmapFromView(view);
		return BitmapDescriptorFactory.fromBitmap(bitmap2);
	}

	/**
	 * The view is never attached, so it is measured UNSPECIFIED to take its natural size and laid
	 * out at 0,0 before its drawing cache is read; destroyDrawingCache first drops any earlier
	 * cache.
	 */
	public static Bitmap getBitmapFromView(View view) {
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}

	private void initMarkerClickEvent() {
		// Fills the overlay panel from the tapped marker's extra info, saves its list position for
		// the panel click, and recentres on it; returning true consumes the click.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				ShopItemEntity info = (ShopItemEntity) marker.getExtraInfo()
						.get("info");
				index = (String) marker.getExtraInfo().get("index");
				
				
				ImageLoader.getInstance().displayImage(info.getShop_img(),
						mapImg, ImageLoaderUtil.getPoints());
				map_name_tv.setText(info.getShop_name());
				map_distance_tv.setText(info.getShop_address());
				map_over_layout.setVisibility(View.VISIBLE);
				// The panel keeps the shop entity as its tag, while its click handler reads the
				// shop through index.
				map_over_layout.setTag(info);

				LatLng ll = new LatLng(marker.getPosition().latitude,
						marker.getPosition().longitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

				return true;
			}
		});

	}

	/**
	 * Handles every shop-list response: success replaces the list's contents and failure shows the
	 * server's message.
	 */
	private class NetworkHandler extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			

			PRogDialog.ProgressDialogDismiss();
			List<ShopItemEntity> l = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);
			// The list is cleared and the adapter invalidated before the empty check, so an empty
			// or unparsable response leaves the list empty.
			list.clear();
			adapter.notifyDataSetInvalidated();

			if (l == null || l.size() == 0) {
				
				return;
			}

			list.addAll(l);

			// makeMap runs before the adapter refresh; its image loads finish later and draw the
			// markers.
			makeMap();

			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			// The dialog is dismissed before the base handling and the toast with the message.
			PRogDialog.ProgressDialogDismiss();
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

}
