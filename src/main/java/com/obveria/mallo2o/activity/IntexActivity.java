/*
 * Runs the home screen: a list header with an image slider, a category grid and six special
 * images, above a pull-to-refresh list of nearby shops loaded page by page. Home data is first
 * asked for from cache through postData; a cache hit renders it and starts a location lookup that
 * requests shop page 1 through postListData, while a miss starts a pull-down refresh that fetches
 * the home data over HTTP. The three home lists and shopLists are filled in place, because the
 * adapters and click handlers read those same instances. pageUtil is the shared page counter:
 * pulls read it, getPage reports it, and a non-empty page commits it.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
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
import com.obveria.mallo2o.adapter.IndexCateAdapter;
import com.obveria.mallo2o.adapter.IndexShopAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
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
public class IntexActivity extends BaseActivity implements View.OnClickListener,
		BaseSliderView.OnSliderClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {

	private SliderLayout index_slider_img;
	private GridView index_type_gridview;
	private PullToRefreshListView index_list_refresh_listview;
	/**
	 * The six special images, matched in fixed order to specialEntities entries 0 to 5 by both
	 * setSpecial and onClick.
	 */
	private ImageView special_item_1, special_item_2, special_item_3,
			special_two_item_1, special_two_item_2, special_two_item_3;

	private LinearLayout head_layout;

	/**
	 * Set to this in onCreate and used as the Context for adapters, intents and toasts.
	 */
	private Context context;

	/**
	 * Shared page counter, read by both pull handlers and by PostListData, and advanced only by
	 * skipSuccess.
	 */
	private UtilPage pageUtil;

	private List<SilderImageEntity> sliderLists;
	/**
	 * Created once in initLis and handed to shopAdapter, so it is cleared and refilled but never
	 * reassigned.
	 */
	private List<ShopItemEntity> shopLists;

	private ListView listView;
	private List<ShopCateEntity> cateEntities;
	private List<ShopSpecialEntity> specialEntities;

	private IndexShopAdapter shopAdapter;
	private IndexCateAdapter indexCateAdapter;

	/**
	 * postData handles the home header data and postListData handles the shop pages; both are
	 * built in initLis before the first request is made.
	 */
	private PostData postData;
	private PostListData postListData;

	/**
	 * Last location fix, stored as strings by getLocation just before each list request.
	 */
	private String Hlng;
	private String Hlat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_index);
		context = this;
		// Order matters: initView sizes index_slider_img and adds head_layout, both made by
		// initHead, and initLis needs the listView that initView fetches.
		initHead();
		initView();
		initInfo();
		initLis();
		// Starts a pull-down refresh shortly after creation, so onPullDownToRefresh fetches fresh
		// home data even when the cache request also answers.
		index_list_refresh_listview.doPullRefreshing(true, 100);

	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		// Delegates unchanged to the superclass.
		return super.onCreateView(parent, name, context, attrs);
	}

	private void initHead() {
		// Inflated with no parent so that initView can attach it to the list through
		// addHeaderView.
		head_layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fragment_index_head, null);
		index_slider_img = (SliderLayout) head_layout
				.findViewById(R.id.index_slider_img);
		index_type_gridview = (GridView) head_layout
				.findViewById(R.id.index_type_gridview);
		// A transparent selector hides the grid's default press highlight.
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

	protected void initView() {
		index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
		listView = index_list_refresh_listview.getRefreshableView();
		listView.setId(1);
		int width = ScreenUtils.getScreenWidth(this);
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The slider height is one third of the screen width; a 1080 px wide screen gives a 360 px
		// slider.
		linearParams.height = (width / 3);
		index_slider_img.setLayoutParams(linearParams);
		listView.setDivider(getResources().getDrawable(R.drawable.default_line));
		// The header takes list position 0, which is why onItemClick subtracts one to find a shop.
		listView.addHeaderView(head_layout);
	}

	protected void initInfo() {
		setHeadName(com.alipay.sdk.pay.demo.R.string.app_name);
		bindExit();
		// Clicks on the header button are delivered to this activity's onClick.
		setHeadBtnClick(R.drawable.search_top_btn, this);
	}

	protected void initLis() {
		/**
		 * 刷新监听
		 */
		index_list_refresh_listview.setScrollLoadEnabled(true);
		index_list_refresh_listview.setOnRefreshListener(this);
		// 专题点击
		special_item_1.setOnClickListener(this);
		special_item_2.setOnClickListener(this);
		special_item_3.setOnClickListener(this);
		special_two_item_1.setOnClickListener(this);
		special_two_item_2.setOnClickListener(this);
		special_two_item_3.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Paging state, handlers and lists are created here, so no request may start before
		// initLis runs.
		pageUtil = new UtilPage();
		postData = new PostData();
		postListData = new PostListData();
		sliderLists = new ArrayList<SilderImageEntity>();
		shopLists = new ArrayList<ShopItemEntity>();
		cateEntities = new ArrayList<ShopCateEntity>();
		specialEntities = new ArrayList<ShopSpecialEntity>();
		// The adapter keeps this list instance, which is why later code only clears and refills
		// shopLists.
		shopAdapter = new IndexShopAdapter(context, shopLists, 0);
		listView.setAdapter(shopAdapter);

		// 首页分类
		indexCateAdapter = new IndexCateAdapter(context, cateEntities);
		index_type_gridview.setAdapter(indexCateAdapter);
		index_type_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						String cate = cateEntities.get(position).getCate_id();
						// cate_id must be numeric, because a non-numeric id makes parseInt throw.
						// Ids 1 to 4 open their own list screens with the title. Id 5 opens
						// payment only when logged in and otherwise sends the user to login. Any
						// other id, for example "7", opens ProductListActivity with cate_type "2"
						// and cate_id "7".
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
							intent.putExtra("cate_title",
									cateEntities.get(position).getCate_name());
							break;
						case 4:
							intent.setClass(context, RankListActivity.class);
							intent.putExtra("cate_title", cateEntities.get(position)
									.getCate_name());
							break;
						case 5:
							if (ShopApplication.UserPF.readIsLogin()) {
								intent.setClass(context, PropertyPaymentActivity.class);
							} else {
								intent.setClass(context, LoginActivity.class);
								ToastUtil.Show(context, "请登录后操作");
							}
							break;
						default:
							intent.setClass(context, ProductListActivity.class);
							intent.putExtra("cate_type", "2");
							intent.putExtra("cate_title",
									cateEntities.get(position).getCate_name());
							intent.putExtra("cate_id", cate);
							break;
						}
						startActivity(intent);
					}
				});

		// Asks for cached home data first; PostData's cache callbacks decide whether a network
		// refresh follows.
		AppAction.getInstance().getIndexData(context, DataFormType.CACHE,
				postData);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, SpecialListActivity.class);
		// A special image whose entry the home data did not bring (or has not brought yet) opens
		// nothing.
		int special = Arrays.asList(R.id.special_item_1, R.id.special_item_2, R.id.special_item_3,
				R.id.special_two_item_1, R.id.special_two_item_2, R.id.special_two_item_3).indexOf(v.getId());
		if (special >= specialEntities.size()) {
			return;
		}

		switch (v.getId()) {
		case R.id.window_head_left_image:
			// The left header image opens CaptureActivity.
			Intent gocodesearch = new Intent(context, CaptureActivity.class);
			startActivity(gocodesearch);
			break;
		case R.id.special_item_1:
			// Indices 0 to 5 map in fixed order to the six special image views.
			intent.putExtra("special_id", specialEntities.get(0).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(0)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_item_2:
			intent.putExtra("special_id", specialEntities.get(1).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(1)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_item_3:
			intent.putExtra("special_id", specialEntities.get(2).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(2)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_1:
			intent.putExtra("special_id", specialEntities.get(3).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(3)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_2:
			intent.putExtra("special_id", specialEntities.get(4).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(4)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.special_two_item_3:
			intent.putExtra("special_id", specialEntities.get(5).getSpecial_id());
			intent.putExtra("special_name", specialEntities.get(5)
					.getSpecial_name());
			startActivity(intent);
			break;
		case R.id.window_head_right_image_one:
			Intent gosearch = new Intent(context, IndexSearchShopActivity.class);
			startActivity(gosearch);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置更新时间
	 */
	private void setLastUpdateTime(Date date) {

		// Only the time of day is shown, for example 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(date));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新列表
		pageUtil.getFirstPage();
		AppAction.getInstance().getIndexData(context, DataFormType.HTTP,
				postData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// getNextPage gives the page to request. The counter is treated as committed only in
		// onResponseSuccess through skipSuccess, after rows arrive.
		getLocation(pageUtil.getNextPage());
	}

	/**
	 * Receives the home header data from both cache and HTTP, and after success starts loading
	 * shop page 1.
	 */
	private class PostData extends HttpResponseHandler implements
			OnGetCacheLis {
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			setDataChange(baseJson.getObj());
			// The cached header is rendered first, then shop page 1 is requested through a
			// location lookup.
			getLocation(pageUtil.getFirstPage());
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// With no usable cache, a pull-down refresh is started so the data comes over HTTP
			// instead.
			index_list_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			// The location lookup and list request run asynchronously, so starting them before the
			// header is parsed does not delay rendering.
			getLocation(pageUtil.getFirstPage());
			// 重置首页
			setDataChange(baseJson.getObj());
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtils.show(context, e);
			// Both indicators are closed, because a failed header load must not leave the list
			// stuck in its refreshing state.
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
		}
	}

	/**
	 * Receives shop list pages, from cache or HTTP, and getPage tells the request which page it
	 * answers.
	 */
	private class PostListData extends HttpResponseHandler implements
			OnGetPageCacheLis {
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// 加载缓存数据
			setLastUpdateTime(new Date(updateTime));
			// Cached rows replace the whole list and leave the page counter untouched.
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
			index_list_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public int getPage() {

			// Reports the counter's current page, so the cache layer can match the page being
			// read.
			return pageUtil.getCurrentPage();
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
			List<ShopItemEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);
			// On page 1 the old rows are dropped so a pull-down replaces the list; later pages
			// append.
			if (pageUtil.getCurrentPage() == 1) {
				shopLists.clear();
			}
			if (list == null || list.size() == 0) {
				// An empty or missing page stops scroll-loading and leaves the counter
				// uncommitted, so the next pull asks for the same page again.
				index_list_refresh_listview.setHasMoreData(false);
			} else {
				shopLists.addAll(list);
				shopAdapter.notifyDataSetChanged();
				// The page is committed only after its rows have been added.
				pageUtil.skipSuccess();
			}

		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			// Closes both indicators so a failed page load does not leave either pull in its
			// refreshing state.
			super.onResponseFail(reason, e);
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
			ToastUtils.show(context, e);
		}
	}

	/**
	 * 解析首页数据：轮播图、分类、专题
	 */
	private void setDataChange(String json) {
		// 设置轮播图
		sliderLists.clear();
		List<SilderImageEntity> slides = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "slide_list"),
				SilderImageEntity.class);
		sliderLists.addAll(slides);
		// 分类
		cateEntities.clear();
		List<ShopCateEntity> cates = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "cate"), ShopCateEntity.class);
		cateEntities.addAll(cates);
		// 专题
		specialEntities.clear();
		List<ShopSpecialEntity> specials = FastJsonUtils.getObjectsList(
				FastJsonUtils.getStr(json, "special"),
				ShopSpecialEntity.class);
		specialEntities.addAll(specials);
		setType();
		setSpecial();
		setSlider();

	}

	/**
	 * 设置轮播图显示
	 */
	private void setSlider() {
		// Old slides are removed first so that a reload does not stack new slides on the previous
		// set.
		index_slider_img.removeAllSliders();
		if (sliderLists != null && sliderLists.size() > 0) {
			for (int i = 0; i < sliderLists.size(); i++) {
				SilderImageEntity entity = sliderLists.get(i);
				DefaultSliderView defaultSliderView = new DefaultSliderView(
						context);
				defaultSliderView.image(entity.getBanner_img())
						.setOnSliderClickListener(this);
				// The slide index is stored in the slider's bundle so onSliderClick can find its
				// entity in sliderLists. This only holds while sliderLists is unchanged since the
				// sliders were built.
				defaultSliderView.getBundle().putInt("position", i);
				index_slider_img.addSlider(defaultSliderView);
			}
			// The indicator is set only when at least one slide exists.
			index_slider_img
					.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		}
	}

	/**
	 * 设置分类显示
	 */
	private void setType() {
		// The grid adapter already holds cateEntities, so notifying it is enough to redraw the
		// refilled categories.
		indexCateAdapter.notifyDataSetInvalidated();
		indexCateAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载专题图片
	 */
	private void setSpecial() {
		// Once the list is non-empty, the six images show entries 0 to 5; an image past the last
		// entry shows none.
		if (specialEntities != null && specialEntities.size() > 0) {
			// Entry 0 is read directly because the size check guarantees it; the rest go through
			// specialImg.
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
					specialImg(3), special_two_item_1,
					ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(4), special_two_item_2,
					ImageLoaderUtil.getPoints());
			ImageLoader.getInstance().displayImage(
					specialImg(5), special_two_item_3,
					ImageLoaderUtil.getPoints());
		}

	}

	/**
	 * Returns the image URL at index, or null past the end. With three entries, specialImg(4)
	 * returns null and that image gets no URL.
	 */
	private String specialImg(int index) {
		return index < specialEntities.size() ? specialEntities.get(index).getSpecial_img() : null;
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// 轮播图点击

		int position = slider.getBundle().getInt("position");
		SilderImageEntity slide = sliderLists.get(position);

		Intent intent = new Intent();
		// Opens the slide's banner URL in WebViewActivity with the title 详情.
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("WEB_TITLE", "详情");
		intent.putExtra("URL", slide.getBanner_url());
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position - 1 skips the list header; a tap on the header itself opens no shop
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		// position - 1 maps the list row to shopLists; a tap at position 3 reads shopLists.get(2).
		// The six shop fields go to MerchantDetailsActivity as extras.
		Intent intentShop = new Intent(context, MerchantDetailsActivity.class);
		intentShop.putExtra("shop_id",
				shopLists.get(position - 1).getShop_id());
		intentShop.putExtra("shop_img",
				shopLists.get(position - 1).getShop_img());
		intentShop.putExtra("shop_name",
				shopLists.get(position - 1).getShop_name());
		intentShop.putExtra("shop_address",
				shopLists.get(position - 1).getShop_address());
		intentShop.putExtra("tell",
				shopLists.get(position - 1).getShop_tel());
		intentShop.putExtra("info_url",
				shopLists.get(position - 1).getInfo_url());
		startActivity(intentShop);

	}

	/**
	 * 获取定位后加载列表
	 */
	private void getLocation(final int page) {
		// page is final so the asynchronous callback can send it; each call captures the page
		// chosen by its caller.
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {
			@Override
			public void OnSuccess(double lng, double lat, String address) {
				// The list is requested only when the fix comes with a non-empty address. With no
				// address, or on OnFail, no request is sent and the refresh indicators are closed.
				if (address != null && !address.isEmpty()) {
					Hlng = lng + "";
					Hlat = lat + "";
					// 获取列表数据
					AppAction
							.getInstance()
							.getIndexList(context, DataFormType.HTTP, page,
									Hlat, Hlng, postListData);
				} else {
					OnFail();
				}
			}

			@Override
			public void OnFail() {
				// Closing both indicators ends whichever pull started this lookup.
				index_list_refresh_listview.onPullDownRefreshComplete();
				index_list_refresh_listview.onPullUpRefreshComplete();
			}
		}, true);

	}
}
