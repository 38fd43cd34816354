/*
 * Builds the app's home screen: a pull-to-refresh list whose header holds a banner slider, a
 * category grid and six special-topic images, with the shop list below it. Index data arrives
 * through PostData, first from cache when the listeners are set up and then over HTTP on each
 * pull-down. setDataChange parses that data into the slider, category and special lists and
 * redraws the header. Each index result then calls getLocation, which asks for the device position
 * and requests a page of shops for that latitude and longitude; PostListData merges the page into
 * shopLists. Pull-up requests the next page the same way, and taps on the header, the top bar
 * buttons or a shop row open the matching activity.
 */
package com.obveria.mallo2o.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.activity.CaptureActivity;
import com.obveria.mallo2o.activity.GroupListActivity;
import com.obveria.mallo2o.activity.IndexSearchShopActivity;
import com.obveria.mallo2o.activity.IntegralShopActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.MerchantDetailsActivity;
import com.obveria.mallo2o.activity.NearbyListActivity;
import com.obveria.mallo2o.activity.ProductListActivity;
import com.obveria.mallo2o.activity.RankListActivity;
import com.obveria.mallo2o.activity.SpecialListActivity;
import com.obveria.mallo2o.activity.SpikeListActivity;
import com.obveria.mallo2o.activity.WebViewActivity;
import com.obveria.mallo2o.adapter.IndexCateAdapter;
import com.obveria.mallo2o.adapter.IndexShopAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseFragment;
import com.obveria.mallo2o.entity.ShopCateEntity;
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.mallo2o.entity.ShopSpecialEntity;
import com.obveria.mallo2o.entity.SilderImageEntity;
import com.obveria.mallo2o.utils.LocationUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener,
		BaseSliderView.OnSliderClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private static IndexFragment indexFragment = null;
	private PullToRefreshListView index_list_refresh_listview;
	private ListView listView;
	private LinearLayout head_layout;
	private IndexCateAdapter indexCateAdapter;
	private IndexShopAdapter shopAdapter;
	private List<ShopCateEntity> cateEntities;
	private List<ShopSpecialEntity> specialEntities;
	private GridView index_type_gridview;
	private List<SilderImageEntity> sliderLists;
	private List<ShopItemEntity> shopLists;

	private SliderLayout index_slider_img;
	private ImageView special_item_1;
	private ImageView special_item_2;
	private ImageView special_item_3;
	private ImageView special_two_item_1;
	private ImageView special_two_item_2;
	private ImageView special_two_item_3;

	private UtilPage pageUtil;
	private Context context;
	/**
	 * One handler of each kind is created in initLis and reused for every request, so all
	 * callbacks write into the same fragment lists.
	 */
	private PostData postData;
	private PostListData postListData;

	/**
	 * Last position as decimal strings, built by string concatenation. They are set only when a
	 * location with a non-empty address arrives and are passed with each shop list request.
	 */
	private String Hlat;
	private String Hlng;

	/**
	 * Double-checked lazy singleton; the field is not volatile, and the same fragment instance is
	 * returned on every call until it is destroyed (see onDestroy).
	 */
	public static IndexFragment getInstance() {
		if (indexFragment == null) {
			synchronized (IndexFragment.class) {
				if (indexFragment == null) {
					indexFragment = new IndexFragment();
				}
			}
		}
		return indexFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁后不再留住这个实例及其界面, 下次 getInstance 重新创建
		indexFragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_index, null);
		context = getActivity();
		// Order matters: initHead must run first because initView sizes the slider and adds
		// head_layout, and initLis needs views from both.
		initHead(inflater);
		initView(view);
		initInfo(view);
		initLis(view);
		// Starts a pull-down refresh right away, so the HTTP load runs alongside the cache load
		// that initLis starts.
		index_list_refresh_listview.doPullRefreshing(true, 100);
		return view;
	}

	private void initHead(LayoutInflater inflater) {
		head_layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_index_head, null);
		index_slider_img = (SliderLayout) head_layout
				.findViewById(R.id.index_slider_img);
		index_type_gridview = (GridView) head_layout
				.findViewById(R.id.index_type_gridview);
		// 取消GridView默认的选中背景
		index_type_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		special_item_1 = (ImageView) head_layout
				.findViewById(R.id.special_item_1);
		special_item_2 = (ImageView) head_layout
				.findViewById(R.id.special_item_2);
		special_item_3 = (ImageView) head_layout
				.findViewById(R.id.special_item_3);
		special_two_item_1 = (ImageView) head_layout
				.findViewById(R.id.special_two_item_1);
		special_two_item_2 = (ImageView) head_layout
				.findViewById(R.id.special_two_item_2);
		special_two_item_3 = (ImageView) head_layout
				.findViewById(R.id.special_two_item_3);
	}

	@Override
	protected void initView(View view) {
		index_list_refresh_listview = (PullToRefreshListView) view
				.findViewById(R.id.index_list_refresh_listview);
		listView = index_list_refresh_listview.getRefreshableView();
		listView.setId(1);
		int width = ScreenUtils.getScreenWidth(getActivity());
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The slider is half as tall as the screen is wide, e.g. a 1080 px screen gives a 540 px
		// banner.
		linearParams.height = width / 2;
		index_slider_img.setLayoutParams(linearParams);
		listView.setDivider(getResources().getDrawable(R.drawable.default_line));
		// initView runs before initLis, so the header is added before setAdapter, the order older
		// ListView versions require.
		listView.addHeaderView(head_layout);
	}

	@Override
	protected void initInfo(View view) {
		setHeadName(view, com.alipay.sdk.pay.demo.R.string.app_name);
		setHeadLeftBtnClick(view, R.drawable.code_top_btn, this);
		setHeadBtnClick(view, R.drawable.search_top_btn, this);

	}

	@Override
	protected void initLis(View view) {
		index_list_refresh_listview.setScrollLoadEnabled(true);
		index_list_refresh_listview.setOnRefreshListener(this);
		special_item_1.setOnClickListener(this);
		special_item_2.setOnClickListener(this);
		special_item_3.setOnClickListener(this);
		special_two_item_1.setOnClickListener(this);
		special_two_item_2.setOnClickListener(this);
		special_two_item_3.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		pageUtil = new UtilPage();
		postData = new PostData();
		postListData = new PostListData();
		sliderLists = new ArrayList<SilderImageEntity>();
		shopLists = new ArrayList<ShopItemEntity>();
		cateEntities = new ArrayList<ShopCateEntity>();
		specialEntities = new ArrayList<ShopSpecialEntity>();

		// PostListData refills shopLists in place and only notifies this adapter, so the adapter
		// is never rebuilt.
		shopAdapter = new IndexShopAdapter(context, shopLists, 0);
		listView.setAdapter(shopAdapter);
		indexCateAdapter = new IndexCateAdapter(context, cateEntities);
		index_type_gridview.setAdapter(indexCateAdapter);
		index_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Grid positions line up with cateEntities because the grid adapter was built over
				// that list and setDataChange refills it in place.
				String cate = cateEntities.get(position).getCate_id();
				// cate_id must be an integer string for parseInt. Ids 1 to 4 open fixed list
				// screens with the category title, and 5 needs a login. Any other id, e.g. "7",
				// opens ProductListActivity with cate_type "2" and cate_id "7".
				switch (Integer.parseInt(cate)) {
				case 1:
					intent.setClass(context, NearbyListActivity.class);
					intent.putExtra("cate_title", cateEntities.get(position)
							.getCate_name());
					break;
				case 2:
					intent.setClass(context, GroupListActivity.class);
					intent.putExtra("cate_title", cateEntities.get(position)
							.getCate_name());
					break;
				case 3:
					intent.setClass(context, SpikeListActivity.class);
					intent.putExtra("cate_title", cateEntities.get(position)
							.getCate_name());
					break;
				case 4:
					intent.setClass(context, RankListActivity.class);
					intent.putExtra("cate_title", cateEntities.get(position)
							.getCate_name());
					break;
				case 5:
					// When the user is not logged in, the same tap opens the login screen instead,
					// and no category extras are sent.
					if (ShopApplication.UserPF.readIsLogin()) {
						intent.setClass(context, IntegralShopActivity.class);
					} else {
						intent.setClass(context, LoginActivity.class);
						ToastUtil.Show(context, "请登录后操作");

					}
					break;
				default:
					intent.setClass(context, ProductListActivity.class);
					intent.putExtra("cate_type", "2");
					intent.putExtra("cate_title", cateEntities.get(position)
							.getCate_name());
					intent.putExtra("cate_id", cate);
					break;
				}
				startActivity(intent);

			}
		});
		// Cache-first load of the index data. On a cache hit, PostData fills the header and loads
		// shop page one; on a miss, it starts a pull-down refresh.
		AppAction.getInstance().getIndexData(context, DataFormType.CACHE,
				postData);

	}

	@Override
	public void onClick(View v) {
		// Built up front but used only by the six special-image cases; the top bar buttons create
		// their own intents.
		Intent intent = new Intent(getActivity(), SpecialListActivity.class);
		// A special image whose entry the head data did not bring (or has not brought yet) opens
		// nothing.
		int special = Arrays.asList(R.id.special_item_1, R.id.special_item_2, R.id.special_item_3,
				R.id.special_two_item_1, R.id.special_two_item_2, R.id.special_two_item_3).indexOf(v.getId());
		// Top bar buttons are not in the list, so indexOf gives -1 and they are never blocked.
		// With 4 entries, tapping special_two_item_2 (index 4) hits this return.
		if (special >= specialEntities.size()) {
			return;
		}
		switch (v.getId()) {
		// Left button of the top bar, registered in initInfo.
		case R.id.window_head_left_image:
			Intent gocodesearch = new Intent(getActivity(),
					CaptureActivity.class);
			startActivity(gocodesearch);
			break;
		case R.id.special_item_1:
			// specialEntities is filled only by setDataChange; each image maps to a fixed index 0
			// to 5.
			intent.putExtra("special_id", specialEntities.get(0)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(0).getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_item_2:
			intent.putExtra("special_id", specialEntities.get(1)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(1).getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_item_3:
			intent.putExtra("special_id", specialEntities.get(2)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(2).getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_1:
			intent.putExtra("special_id", specialEntities.get(3)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(3).getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_2:
			intent.putExtra("special_id", specialEntities.get(4)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(4).getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_3:
			intent.putExtra("special_id", specialEntities.get(5)
					.getSpecial_id());
			intent.putExtra("special_name",
					specialEntities.get(5).getSpecial_name());
			startActivity(intent);
			break;
		// Right button of the top bar, also registered in initInfo.
		case R.id.window_head_right_image_one:
			Intent gosearch = new Intent(getActivity(),
					IndexSearchShopActivity.class);
			startActivity(gosearch);
			break;
		default:
			break;
		}
	}

	private void setLastUpdateTime(Date data) {
		// Formats the time of day only, e.g. 14:05:09, for the pull header label.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

	// 下拉
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page counter's result is not used here; PostData moves the counter back to the first
		// page again before it loads shops.
		pageUtil.getFirstPage();
		AppAction.getInstance().getIndexData(context, DataFormType.HTTP,
				postData);
	}

	// 上拉
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up does not reload the index data; it asks only for the next shop page at a freshly
		// read location.
		getLocation(pageUtil.getNextPage());
	}

	/**
	 * Receives the index data from both cache and HTTP. Every success path refills the header and
	 * then starts a first-page shop load through getLocation.
	 */
	private class PostData extends HttpResponseHandler implements OnGetCacheLis {
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			setDataChange(baseJson.getObj());
			getLocation(pageUtil.getFirstPage());
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// Without cached index data, it falls back to a pull-down refresh, which requests the
			// index data over HTTP.
			index_list_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			getLocation(pageUtil.getFirstPage());
			setDataChange(baseJson.getObj());
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtils.show(context, e);
			// Both indicators are closed because this request may have come from either gesture.
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
		}
	}

	/**
	 * Each of the three header lists is cleared and then refilled from its own key in the index
	 * JSON. The views are redrawn only after all three lists are rebuilt.
	 */
	private void setDataChange(String json) {
		sliderLists.clear();
		List<SilderImageEntity> s = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "slide_list"),
				SilderImageEntity.class);
		sliderLists.addAll(s);

		cateEntities.clear();
		List<ShopCateEntity> c = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "cate"), ShopCateEntity.class);
		cateEntities.addAll(c);

		specialEntities.clear();
		List<ShopSpecialEntity> t = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "special"), ShopSpecialEntity.class);
		specialEntities.addAll(t);

		setType();
		setSpecial();
		setSlider();
	}

	// 设置轮播图
	private void setSlider() {
		// Clears the old banners first, so a repeated refresh does not append a second set.
		index_slider_img.removeAllSliders();
		if (sliderLists != null && sliderLists.size() > 0) {
			for (int i = 0; i < sliderLists.size(); i++) {
				SilderImageEntity entity = sliderLists.get(i);
				DefaultSliderView defaultSliderView = new DefaultSliderView(
						context);
				defaultSliderView.image(entity.getBanner_img())
						.setOnSliderClickListener(this);
				// The bundle carries the banner's index in sliderLists, which onSliderClick reads
				// back.
				defaultSliderView.getBundle().putInt("position", i);

				index_slider_img.addSlider(defaultSliderView);
			}
			// Set only when at least one banner exists; with an empty list the slider is left with
			// no slides.
			index_slider_img.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		}
	}

	// 设置分类
	private void setType() {
		// setDataChange has already refilled cateEntities in place, so the grid adapter is only
		// told to redraw.
		indexCateAdapter.notifyDataSetInvalidated();
		indexCateAdapter.notifyDataSetChanged();
	}

	
	// 设置专题
	private void setSpecial() {
		// Once the list is non-empty, the six images show entries 0 to 5; an image past the last
		// entry shows none.
		if (specialEntities != null && specialEntities.size() > 0) {
			ImageLoader.getInstance().displayImage(
					specialEntities.get(0).getSpecial_img(), special_item_1,
					ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(1), special_item_2,
					ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(2), special_item_3,
					ImageLoaderUtil.getPoints());

			ImageLoader.getInstance().displayImage(
					specialImg(3),
					special_two_item_1, ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(4),
					special_two_item_2, ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(5),
					special_two_item_3, ImageLoaderUtil.getPoints());
		}
	}

	/**
	 * Gives the image address for a special slot, or null past the end. For example, with 4
	 * entries, specialImg(5) returns null.
	 */
	private String specialImg(int index) {
		return index < specialEntities.size() ? specialEntities.get(index).getSpecial_img() : null;
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// The position is the index stored by setSlider when the banner was added.
		int position = slider.getBundle().getInt("position");
		// Relies on sliderLists still matching the slides; it is replaced together with them in
		// setDataChange.
		SilderImageEntity entity = sliderLists.get(position);
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("WEB_TITLE", "详情");
		intent.putExtra("URL", entity.getBanner_url());
		startActivity(intent);
	}

	/**
	 * 店铺分页
	 */
	private class PostListData extends HttpResponseHandler implements
			OnGetPageCacheLis {

		/**
		 * Shows a cached shop list in place of the current rows and closes both refresh
		 * indicators.
		 */
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// updateTime is the time the cached data was stored, shown as HH:mm:ss in the pull
			// header.
			setLastUpdateTime(new Date(updateTime));
			shopLists.clear();
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
			shopAdapter.notifyDataSetInvalidated();
			List<ShopItemEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);
			shopLists.addAll(list);
			shopAdapter.notifyDataSetChanged();
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// With no usable cache, it starts a pull-down refresh so the list loads from the
			// network.
			index_list_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public int getPage() {
			// Reports the counter's current page, so a cached page can be matched to the page
			// being shown.
			return pageUtil.getCurrentPage();
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			// Network results are stamped with the current time, unlike cached ones, which use
			// their stored time.
			setLastUpdateTime(new Date());
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
			List<ShopItemEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);

			// Page one replaces the list, and any later page appends to it. For example, pulling
			// down after loading 3 pages clears 3 pages of rows before adding the new first page.
			if (pageUtil.getCurrentPage() == 1) {
				shopLists.clear();
				shopAdapter.notifyDataSetInvalidated();
			}
			if (list != null && list.size() != 0) {
				shopLists.addAll(list);
				shopAdapter.notifyDataSetChanged();
				// The page counter is told of success only when rows arrived, so an empty page is
				// requested again on the next pull-up.
				pageUtil.skipSuccess();
			} else {
				// An empty page, e.g. page 4 returning no shops, marks the end of the list and
				// stops further scroll loading.
				index_list_refresh_listview.setHasMoreData(false);

			}
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
			ToastUtils.show(context, e);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the shop details screen and passes the tapped row's shop fields as extras.
		Intent intentShop = new Intent(context, MerchantDetailsActivity.class);
		// Position 0 is the header view added in initView, so shop rows start at position 1 and
		// shopLists index is position - 1; a tap on the header itself opens no shop.
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		intentShop.putExtra("shop_id", shopLists.get(position - 1).getShop_id());
		intentShop.putExtra("shop_img", shopLists.get(position - 1)
				.getShop_img());
		intentShop.putExtra("shop_name", shopLists.get(position - 1)
				.getShop_name());
		intentShop.putExtra("shop_address", shopLists.get(position - 1)
				.getShop_address());
		intentShop.putExtra("tell", shopLists.get(position - 1).getShop_tel());
		intentShop.putExtra("info_url", shopLists.get(position - 1).getInfo_url());
		startActivity(intentShop);
	}

	/**
	 * 获取坐标
	 * 
	 * @param page
	 */
	private void getLocation(final int page) {
		// Every shop list request goes through a fresh location read. The page number is fixed
		// when getLocation is called and carried into the callback.
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {

			@Override
			public void OnSuccess(double lng, double lat, String address) {
				// The request is sent only when the location comes with a non-empty address;
				// otherwise, and in OnFail, nothing is requested and the refresh indicators are
				// closed.
				if (address != null && !address.isEmpty()) {
					// Coordinates become strings, e.g. 31.23 becomes "31.23", because getIndexList
					// takes them as strings.
					Hlng = lng + "";
					Hlat = lat + "";
					AppAction.getInstance().getIndexList(context,
							DataFormType.HTTP, page, Hlat, Hlng, postListData);

				} else {
					OnFail();
				}
			}

			@Override
			public void OnFail() {
				// Closing both indicators stops the refresh spinner from hanging when no request
				// is sent.
				index_list_refresh_listview.onPullDownRefreshComplete();
				index_list_refresh_listview.onPullUpRefreshComplete();
			}

		}, true);
	}

}
