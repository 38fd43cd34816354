/*
 * Shows one shop's goods in a paged, pull-to-refresh grid under a shop header, with category and
 * sort filters, a call button and a collect toggle. The launching intent supplies the shop's
 * details as extras (shop_id, shop_name, shop_address, shop_img, tell, index). onCreate requests
 * the shop's categories through cateHand and the first goods page through hand; the filter tab's
 * onFinish and the pull gestures request pages again with the current cate and order strings.
 * NetworkHandler fills the shared list that the header grid's adapter reads. onResume refreshes
 * the collect state so the toggle in onClick knows which request to send.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexGridAdapter;
import com.obveria.mallo2o.adapter.MerchantDetailsAdapter;
import com.obveria.mallo2o.adapter.MerchantDetailsGridAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.ScStateEntity;
import com.obveria.mallo2o.entity.ShopGoodsEntity;
import com.obveria.mallo2o.entity.ShopListCateEntity;
import com.obveria.mallo2o.entity.ShopSortEntity;
import com.obveria.mallo2o.utils.TabMenuUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MerchantDetailsShopActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
	private Context context = this;
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private ImageView item_index_shop_img, right, back;
	private TextView shop_name, shop_address, shop_longe, tell;
	private MerchantDetailsAdapter adapter;
	private MerchantDetailsGridAdapter gridAdapter;
	/**
	 * Goods shown in the header grid; gridAdapter is built on this same list object, so it is only
	 * cleared and added to, never replaced, and grid taps index into it by position.
	 */
	private ArrayList<ShopGoodsEntity> list = new ArrayList<ShopGoodsEntity>();
	private IndexGridAdapter listAdapter;

	private LinearLayout head_layout;
	private GridView gridView;
	/**
	 * Category and sort ids sent with every goods request; both start as "0", and the filter tab
	 * listener overwrites them before onFinish reloads the first page.
	 */
	private String cate = "0";
	private String order = "0";
	public ExpandTabView group_head_tab;

	private ExpandView<ShopListCateEntity> typeCate;
	private ExpandView<ShopSortEntity> typeSort;
	/**
	 * Filled by TabCateHandrler and handed to typeCate; the tab listener reads
	 * cates.get(fatherPos), so its order has to match the menu that typeCate shows.
	 */
	private List<ShopListCateEntity> cates = new ArrayList<>();
	private List<ShopSortEntity> sorts = new ArrayList<>();
	/**
	 * Chooses the request the collect button sends: true calls getShopSc, false calls
	 * getDelCollectShop; ScState and each successful toggle set it together with the icon.
	 */
	private boolean iscollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_details);
		initView();
		initInfo();
		initLis();
		// The two requests have separate handlers: categories only fill the filter menu, and goods
		// only fill list.
		AppAction.getInstance().getShopCate(context,
				getIntent().getStringExtra("shop_id"), cateHand);
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"),
				pageUtil.getFirstPage(), cate, order, hand);
	}

	private void initView() {
		head_layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.acticity_producu_list_grid_select, null);
		gridView = (GridView) head_layout.findViewById(R.id.product_grid);
		group_head_tab = (ExpandTabView) findViewById(R.id.head_tab);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.detauks_list_refresh_listview);
		item_index_shop_img = (ImageView) findViewById(R.id.item_index_shop_img);
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_address = (TextView) findViewById(R.id.shop_address);
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
		listview.setId(8);
		shop_longe = (TextView) findViewById(R.id.item_index_shop_distance);
		// Added here, before initInfo calls setAdapter, because older Android versions reject
		// addHeaderView once an adapter is set; the goods grid lives inside this header.
		listview.addHeaderView(head_layout);
		tell = (TextView) findViewById(R.id.merchant_details_tel);
		right = (ImageView) findViewById(R.id.window_head_right_image_one);
		back = (ImageView) findViewById(R.id.window_head_left_image);

	}

	private void initInfo() {
		back.setImageResource(R.drawable.head_return_btn);
		setHeadName("载入中...");
		listAdapter = new IndexGridAdapter(MerchantDetailsShopActivity.this);
		listview.setAdapter(listAdapter);
		gridAdapter = new MerchantDetailsGridAdapter(context, list);
		gridView.setAdapter(gridAdapter);
		ImageLoader.getInstance().displayImage(
				getIntent().getStringExtra("shop_img"), item_index_shop_img,
				ImageLoaderUtil.getPoints());
		shop_name.setText(getIntent().getStringExtra("shop_name"));
		shop_address.setText(getIntent().getStringExtra("shop_address"));
		typeSort = new ExpandView<ShopSortEntity>(context, "排序",
				R.drawable.tab_cate_img);
		// The first argument of each entry is the id that becomes order when the entry is chosen.
		sorts.add(new ShopSortEntity("0", "默认排序"));
		sorts.add(new ShopSortEntity("1 ", "价格最高"));
		sorts.add(new ShopSortEntity("2", "价格最低"));
		sorts.add(new ShopSortEntity("3", "最新发布"));
		sorts.add(new ShopSortEntity("4", "销售最多"));
		typeSort.setData(sorts);
		typeCate = new ExpandView<ShopListCateEntity>(context, "分类",
				R.drawable.tab_cate_img);

		// Only the category view is handed to the tab here; its items arrive later, when
		// TabCateHandrler calls typeCate.setData.
		group_head_tab.setData(typeCate);
		shop_longe.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		right.setOnClickListener(this);
		back.setOnClickListener(this);
		tell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials the number from the "tell" extra directly rather than opening
				// the dialer, which Android allows only with the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ getIntent().getStringExtra("tell")));
				startActivity(intent);
			}
		});
		group_head_tab.setOnSelectLis(new ExpandTabView.onSelectListerer() {

			@Override
			public void onSonSelect(int view, int fatherPos, int sonPos) {
				// view is the tab index that ExpandTabView reports; a selection only records cate
				// or order, and the reload waits for onFinish.
				switch (view) {
				case 0:
					cate = cates.get(fatherPos).getUsgc_id();
					break;
				case 1:
					break;
				case 2:
					order = sorts.get(fatherPos).getId();

					break;
				}
			}

			@Override
			public void onFatherSelect(int view, int fatherPos) {
				switch (view) {
				case 0:
					cate = cates.get(fatherPos).getUsgc_id();
					break;
				case 1:
					order = sorts.get(fatherPos).getId();
					break;
				}
			}

			@Override
			public void onFinish() {
				// Re-enabled first because an earlier empty page turns load-more off; the reload
				// starts at the first page so that NetworkHandler clears list.
				refresh_listview.setHasMoreData(true);
				AppAction
						.getInstance()
						.getShopGoods(
								context,
								getIntent().getStringExtra("shop_id"),
								pageUtil.getFirstPage(), cate, order,
								hand);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes list directly, since the grid has no header rows of its own.
				Intent intentDetail = new Intent(context,
						GoodsDetailsWebActivity.class);
				intentDetail.putExtra("title",list.get(position).getGoods_name() );
				intentDetail.putExtra("message_url", list.get(position)
						.getMessage_url());
				startActivity(intentDetail);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The goods show in the header's grid, which opens them itself; this list view's own
		// adapter has no rows, so a tap on the header opens nothing here.
		if (position < listview.getHeaderViewsCount()) {
			return;
		}
		Intent intentDetail = new Intent(this,
				GoodsDetailsWebActivity.class);
		intentDetail.putExtra("title", list.get(position).getGoods_name());
		intentDetail.putExtra("message_url", list.get(position)
				.getMessage_url());
		startActivity(intentDetail);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down asks for pageUtil's first page with the current cate and order.
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"),
				pageUtil.getFirstPage(), cate, order, hand);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for pageUtil's next page; NetworkHandler calls pageUtil.skipSuccess only
		// when that page brought goods.
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"),
				pageUtil.getNextPage(), cate, order, hand);
	}

	private void setLastUpdateTime(Date date) {
		// Shows the time of day only, e.g. 14:05:09, as the pull header's last-updated label.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(date));
	}

	private class TabCateHandrler extends HttpResponseHandler implements
			OnGetCacheLis {
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// Cache and network hits parse baseJson.getObj() the same way; cates is cleared and
			// refilled rather than replaced, so typeCate and the tab listener keep reading one
			// list.
			List<ShopListCateEntity> cateEntities = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopListCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getCateList(cateEntities));
			typeCate.setData(cates);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// A cache miss falls back to the network request with this same handler, so the
			// network result lands in onResponseSuccess.
			AppAction.getInstance().getShopCate(context,
					getIntent().getStringExtra("shop_id"), cateHand);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<ShopListCateEntity> cateEntities = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopListCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getCateList(cateEntities));
			typeCate.setData(cates);
		}
		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	private void ScState() {
		// Runs on every resume, so the icon matches the server after the user comes back, for
		// example from LoginActivity.
		AppAction.getInstance()
				.getScState(context, ShopApplication.UserPF.readUserId(),
						getIntent().getStringExtra("shop_id"),
						new HttpResponseHandler() {

							@Override
							public void onResponseSuccess(int code,
									BaseJsonEntity baseJson) {
								ScStateEntity entity = FastJsonUtils
										.parseObject(baseJson.getObj(),
												ScStateEntity.class);
								// A "0" from getSc shows collect_no and sets iscollect true, so
								// the next tap sends getShopSc; any other value shows collect_sel
								// and arms getDelCollectShop.
								if(entity.getSc().equals("0")){
									right.setImageResource(R.drawable.collect_no);
									iscollect = true;
								}else{
									right.setImageResource(R.drawable.collect_sel);
									iscollect = false;
								}
							}
						});
	}

	private class NetworkHandler extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<ShopGoodsEntity> goodsEntities = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopGoodsEntity.class);
			// Both refresh indicators are closed, whichever gesture started the request.
			refresh_listview.onPullDownRefreshComplete();
			setHeadName(R.string.merchant_title);
			refresh_listview.onPullUpRefreshComplete();
			// On the first page the old goods are dropped before the new ones are added, so a
			// filter change or pull-down replaces the grid rather than extending it.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
				gridAdapter.notifyDataSetInvalidated();
			}
			// An empty or missing page turns off load-more and returns early, so
			// pageUtil.skipSuccess is not called for it.
			if (goodsEntities == null || goodsEntities.size() == 0) {
				refresh_listview.setHasMoreData(false);
				return;
			}
			list.addAll(goodsEntities);
			gridAdapter.notifyDataSetChanged();
			// adapter is never created in this screen
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Reached only after goods were added, which lets pageUtil count this page as loaded.
			pageUtil.skipSuccess();
		}
		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			// A failure only closes the indicators; list is left as it was and skipSuccess is not
			// called.
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	}

	/**
	 * Declared after the handler classes but initialized with the instance, before onCreate runs,
	 * so onCreate can already pass them to AppAction.
	 */
	private UtilPage pageUtil = new UtilPage();
	private NetworkHandler hand = new NetworkHandler();
	private TabCateHandrler cateHand = new TabCateHandrler();

	@Override
	protected void onResume() {
		super.onResume();
		ScState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to the caller with the same "index" extra it was launched with, or 0 when that
		// extra is absent.
		case R.id.window_head_left_image:
			Intent intent = new Intent();
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.window_head_right_image_one:
			// Collecting needs a logged-in user; otherwise LoginActivity opens, and ScState in
			// onResume refreshes the icon on return.
			if (ShopApplication.UserPF.readIsLogin()) {
				if (iscollect) {
					AppAction
							.getInstance()
							.getShopSc(context,
									ShopApplication.UserPF.readUserId(),
									getIntent().getStringExtra("shop_id"),
									new HttpResponseHandler() {
										@Override
										public void onResponseSuccess(int code,
												BaseJsonEntity baseJson) {
											ToastUtil.Show(context,
													baseJson.getMessage());
											// Each toggle flips iscollect and the icon only after
											// the server confirms the request.
											iscollect = false;
											right.setImageResource(R.drawable.collect_sel);
										}
									});
				} else {
					AppAction
							.getInstance()
							.getDelCollectShop(context,
									ShopApplication.UserPF.readUserId(),
									getIntent().getStringExtra("shop_id"),
									new HttpResponseHandler() {

										@Override
										public void onResponseSuccess(int code,
												BaseJsonEntity baseJson) {
											ToastUtil.Show(context,
													baseJson.getMessage());
											iscollect = true;
											right.setImageResource(R.drawable.collect_no);
										}
									});
				}

			} else {
				Intent intentLogin = new Intent(context, LoginActivity.class);
				startActivity(intentLogin);
				ToastUtil.Show(context, "请登录后操作");
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key returns the same result as the header back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("index", getIntent().getIntExtra("index", 0));
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}
}
