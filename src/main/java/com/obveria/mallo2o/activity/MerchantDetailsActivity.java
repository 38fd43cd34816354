/*
 * Shows one shop's detail screen from the shop fields passed in the starting intent, with its
 * goods in a grid that sits as the header of a pull-to-refresh list. onCreate requests the shop's
 * categories and its first goods page. The category handler fills the category drop-down, and the
 * goods handler fills the shared goods list that the grid adapter reads. The category and order
 * chosen in the drop-down tabs, together with the page counter, feed each later goods request,
 * whether it comes from finishing a tab choice, a pull-down or a scroll-up. Taps open a call
 * dialog, the shop's web page or sharing, or toggle the shop's collected state, which requires
 * login.
 */
package com.obveria.mallo2o.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandTabView.onSelectListerer;
import com.android.widget.menu.ExpandView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.pullrefresh.ui.PullToRefreshListView;
import com.umeng.socialize.media.UMImage;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexGridAdapter;
import com.obveria.mallo2o.adapter.MerchantDetailsAdapter;
import com.obveria.mallo2o.adapter.MerchantDetailsGridAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseShareActivity;
import com.obveria.mallo2o.entity.ScStateEntity;
import com.obveria.mallo2o.entity.ShopGoodsEntity;
import com.obveria.mallo2o.entity.ShopListCateEntity;
import com.obveria.mallo2o.entity.ShopSortEntity;
import com.obveria.mallo2o.utils.TabMenuUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 商家详情页面 **/
public class MerchantDetailsActivity extends BaseShareActivity implements
		OnItemClickListener, OnRefreshListener<ListView>, OnClickListener {
	private Context context = this;
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private MerchantDetailsAdapter adapter;
	private IndexGridAdapter listAdapter;
	private TextView shop_longe;

	private TextView shop_name;

	private TextView shop_address;
	private TextView tell;

	private ImageView right;

	private ImageView shop_share;

	// 网络请求数据列表
	private ArrayList<ShopGoodsEntity> list = new ArrayList<ShopGoodsEntity>();

	/**
	 * Category id sent with each goods request; it is "0" until a drop-down choice replaces it
	 * with a category's getUsgc_id value.
	 */
	private String cate = "0";

	/**
	 * Sort id sent with each goods request; it starts as "0", which matches the first entry of
	 * sorts, and a drop-down choice replaces it with another entry's id.
	 */
	private String order = "0";

	/**
	 * Replaced as a whole by each category result, from cache or network, and read by drop-down
	 * position, so its order must match what typeCate was given.
	 */
	private List<ShopListCateEntity> cates = new ArrayList<ShopListCateEntity>();

	private List<ShopSortEntity> sorts = new ArrayList<ShopSortEntity>();

	// 分页
	private UtilPage pageUtil = new UtilPage();
	/**
	 * One handler serves every goods request, so the first-page check on page decides, for each
	 * response, whether it replaces the list or appends to it.
	 */
	private NetworkHandler hand = new NetworkHandler();
	private TabCateHandrler cateHand = new TabCateHandrler();

	// 页码
	private int page = 1;

	/**
	 * The grid holds the goods and lives inside the list's header, so it scrolls together with the
	 * pull-to-refresh list.
	 */
	private GridView gridView;
	private MerchantDetailsGridAdapter gridAdapter;
	/**下拉菜单控件**/
	public ExpandTabView group_head_tab;// 下拉头标容器
	/**商品分类控件**/
	private ExpandView<ShopListCateEntity> typeCate;
	/**商品排序控件**/
	private ExpandView<ShopSortEntity> typeSort;

	private LinearLayout head_layout;

	private ImageView item_index_shop_img;

	/**
	 * True after the server state reads "0" or after a delete succeeds; a tap while true sends
	 * getShopSc, and a tap while false sends getDelCollectShop.
	 */
	private boolean iscollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_details);
		// initView must run first, because initInfo and initLis use the views it finds.
		initView();
		initInfo();
		initLis();
		//获取数据
		AppAction.getInstance().getShopCate(context,
				getIntent().getStringExtra("shop_id"), cateHand);
		// Runs with the default cate and order; categories arrive separately, so goods can load
		// before the category menu is filled.
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"), pageUtil.getFirstPage(),
				cate, order, hand);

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
		// Turns on loading at the list end, which is what calls onPullUpToRefresh.
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
		listview.setId(8);
		shop_longe = (TextView) findViewById(R.id.item_index_shop_distance);
		// Added before initInfo sets the adapter; on older Android releases, adding a header after
		// setAdapter throws.
		listview.addHeaderView(head_layout);
		tell = (TextView) findViewById(R.id.merchant_details_tel);
		right = (ImageView) findViewById(R.id.window_head_right_image_one);
		shop_share = (ImageView) findViewById(R.id.shop_share);
	}

	private void initInfo() {
		bindExit();
		// Placeholder title until the first goods response sets merchant_title.
		setHeadName("载入中...");
		listAdapter = new IndexGridAdapter(this);
		listview.setAdapter(listAdapter);
		// The adapter gets the same list instance, so later clear, addAll and notify calls on list
		// are how the grid updates; assigning a new list to the field would leave the grid on the
		// old one.
		gridAdapter = new MerchantDetailsGridAdapter(context, list);
		gridView.setAdapter(gridAdapter);
		ImageLoader.getInstance().displayImage(
				getIntent().getStringExtra("shop_img"), item_index_shop_img,
				ImageLoaderUtil.getPoints());
		shop_name.setText(getIntent().getStringExtra("shop_name"));
		shop_address.setText(getIntent().getStringExtra("shop_address"));
		typeSort = new ExpandView<ShopSortEntity>(context, "排序",
				R.drawable.tab_cate_img);
		sorts.add(new ShopSortEntity("0", "默认排序"));
		sorts.add(new ShopSortEntity("1 ", "价格最高"));
		sorts.add(new ShopSortEntity("2", "价格最低"));
		sorts.add(new ShopSortEntity("3", "最新发布"));
		sorts.add(new ShopSortEntity("4", "销售最多"));
		typeSort.setData(sorts);
		// The category view starts empty, and TabCateHandrler fills it when categories arrive.
		typeCate = new ExpandView<ShopListCateEntity>(context, "商家产品分类",
				R.drawable.tab_cate_img);
		group_head_tab.setData(typeCate);
		shop_longe.setText(getIntent().getStringExtra("long_me"));
		right.setVisibility(View.VISIBLE);
		// onResume calls this again, so the state is requested twice on first start.
		ScState();
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		right.setOnClickListener(this);
		shop_share.setOnClickListener(this);
		item_index_shop_img.setOnClickListener(this);
		//打电话按钮
		tell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出提示的对话框
				final Dialog dlg = new Dialog(context);
				// Must come before the window content is set; Android rejects window features
				// requested after content exists.
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.show();

				Window window = dlg.getWindow();
				// 设置窗口的内容页面
				window.setContentView(R.layout.activity_tell_dialog);

				TextView tell = (TextView) window
						.findViewById(R.id.textviw_tell);
				tell.setText(getIntent().getStringExtra("tell"));
				// With cancel turned off, back and outside taps leave the dialog open, so only the
				// cancel button dismisses it.
				dlg.setCancelable(false);
				Button determine = (Button) window
						.findViewById(R.id.update_dialog_confirm);
				Button cancel = (Button) window
						.findViewById(R.id.update_dialog_cancel);
				//确定打电话
				determine.setOnClickListener(new OnClickListener() {

					@SuppressLint("ShowToast")
					@Override
					public void onClick(View v) {

						// ACTION_CALL places the call without a dialer confirmation and needs the
						// CALL_PHONE permission.
						Intent intent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ getIntent().getStringExtra("tell")));
						startActivity(intent);

					}
				});
				//取消打电话消失对话框
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

			}
		});

		// 下拉菜单点选监听
		group_head_tab.setOnSelectLis(new onSelectListerer() {
			/***点选子项**/
			@Override
			public void onSonSelect(int view, int fatherPos, int sonPos) {
				// Only records cate or order; no request goes out until onFinish.
				switch (view) {
				case 0:
					cate = cates.get(fatherPos).getUsgc_id();
					break;
				case 2:
					order = sorts.get(fatherPos).getId();
					break;

				default:
					break;
				}

			}

			/**点选栏位**/
			@Override
			public void onFatherSelect(int view, int fatherPos) {
				// Like onSonSelect, this only records the choice by fatherPos; the reload waits
				// for onFinish.
				switch (view) {
				case 0:
					cate = cates.get(fatherPos).getUsgc_id();
					break;
				case 1:
					order = sorts.get(fatherPos).getId();

					break;

				default:
					break;
				}
			}
			
			/**下拉完成**/
			@Override
			public void onFinish() {
				// Each finished selection reloads from the first page with the current category
				// and order, and lets its later pages load again.
				page = 1;
				refresh_listview.setHasMoreData(true);
				AppAction.getInstance().getShopGoods(context,
						getIntent().getStringExtra("shop_id"),
						pageUtil.getFirstPage(), cate, order, hand);
			}
		});

		// The grid adapter is built on list, so the grid position indexes list directly.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intentDetail = new Intent(context,
						GoodsDetailsWebActivity.class);
				intentDetail.putExtra("title", list.get(position)
						.getGoods_name());
				intentDetail.putExtra("message_url", list.get(position)
						.getMessage_url());
				intentDetail.putExtra("image_url", list.get(position)
						.getGoods_img());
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
		Intent intentDetail = new Intent(this, GoodsDetailsWebActivity.class);
		intentDetail.putExtra("title", list.get(position).getGoods_name());
		intentDetail.putExtra("message_url", list.get(position)
				.getMessage_url());
		startActivity(intentDetail);

	}

	// 选卡更新
	private class NetworkHandler extends HttpResponseHandler {

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {

			// Shown as the list's last-updated label on every successful load.
			setLastUpdateTime(new Date());
			List<ShopGoodsEntity> goodsEntities = FastJsonUtils
					.getObjectsList(baseJson.getObj(), ShopGoodsEntity.class);
			// Both completions are called because the same handler answers pull-down and scroll-up
			// loads, and either one may be pending.
			refresh_listview.onPullDownRefreshComplete();
			setHeadName(R.string.merchant_title);
			refresh_listview.onPullUpRefreshComplete();

			// Page 1 means a reload, so old goods are dropped first; for example, after a
			// pull-down the list is emptied and then refilled, while page 3 appends to pages 1 and
			// 2.
			if (page == 1) {
				list.clear();
				gridAdapter.notifyDataSetInvalidated();
			}

			// A null or empty page stops further end-of-list loads; onFinish turns them back on
			// with setHasMoreData(true).
			if (goodsEntities == null || goodsEntities.size() == 0) {
				refresh_listview.setHasMoreData(false);
				return;
			}
			list.addAll(goodsEntities);
			gridAdapter.notifyDataSetChanged();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			// A failed scroll load is asked for again by the next scroll.
			if (page > 1) {
				page--;
			}

		}
	}

	private class TabCateHandrler extends HttpResponseHandler implements
			OnGetCacheLis {
		/**
		 * Cached categories are parsed and stored exactly as a network response would be.
		 */
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			List<ShopListCateEntity> cateEntities = FastJsonUtils
					.getObjectsList(baseJson.getObj(), ShopListCateEntity.class);
			cates.clear();
			// The parsed entries pass through TabMenuUtil.getCateList before they are stored and
			// handed to the drop-down.
			cates.addAll(TabMenuUtil.getCateList(cateEntities));
			typeCate.setData(cates);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// On a cache miss it falls back to a network request with this same handler, whose
			// onResponseSuccess then fills the menu.
			AppAction.getInstance().getShopCate(context,
					getIntent().getStringExtra("shop_id"), cateHand);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {

			List<ShopListCateEntity> cateEntities = FastJsonUtils
					.getObjectsList(baseJson.getObj(), ShopListCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getCateList(cateEntities));
			typeCate.setData(cates);
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			// Shows the failure text as a toast; the category menu keeps whatever it had.
			ToastUtil.Show(context, e);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes NetworkHandler clear the list before adding the fresh page.
		page = 1;
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"), page, cate, order, hand);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments before asking; for example, if page 2 fails, onResponseFail steps back to 1,
		// so the next scroll asks for 2 again.
		page++;
		AppAction.getInstance().getShopGoods(context,
				getIntent().getStringExtra("shop_id"), page, cate, order, hand);

	}

	private void setLastUpdateTime(Date date) {
		// Formats the time of day only, for example 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(date));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks the collected state each time the screen returns, for example after the user
		// logs in through LoginActivity.
		ScState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_index_shop_img:
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("URL", getIntent().getStringExtra("info_url"));
			intent.putExtra("WEB_TITLE", "商家详情");
			startActivity(intent);
			break;
		case R.id.shop_share:
			// The share link is built from the shop_id extra, and the shop name and image extras
			// go with it to beginShare.
			String url = "http://shop.example/store/index.php/action/ac_shop_info/fenxiang_shop?shop_id="
					+ getIntent().getStringExtra("shop_id");
			String name = getIntent().getStringExtra("shop_name");
			UMImage umImage = new UMImage(context, getIntent().getStringExtra(
					"shop_img"));

			beginShare(url, name, umImage);
			break;

		case R.id.window_head_right_image_one:
			// When not logged in, the code opens the login screen and shows a toast instead of
			// sending a request.
			if (ShopApplication.UserPF.readIsLogin()) {
				if (iscollect) {

					// Both the success and failure callbacks dismiss this progress dialog.
					PRogDialog.showProgressDialog(this, "请稍后...");
					// 收藏商家
					AppAction.getInstance().getShopSc(context,
							ShopApplication.UserPF.readUserId(),
							getIntent().getStringExtra("shop_id"),
							new HttpResponseHandler() {
								@Override
								public void onResponseSuccess(int code,
										BaseJsonEntity baseJson) {
									PRogDialog.ProgressDialogDismiss();

									ToastUtil.Show(context,
											baseJson.getMessage());
									// After a successful add, the icon shows as selected and
									// iscollect turns false, so the next tap deletes.
									iscollect = false;
									right.setImageResource(R.drawable.collect_sel);
								}

								@Override
								public void onResponseFail(Throwable reason, String e) {
									super.onResponseFail(reason, e);
									PRogDialog.ProgressDialogDismiss();
								}
							});
				} else {

					PRogDialog.showProgressDialog(this, "请稍后...");

					// 取消收藏商家
					AppAction.getInstance().getDelCollectShop(
							context,
							ShopApplication.UserPF.readUserId(),
							getIntent().getStringExtra("shop_id"),
							new HttpResponseHandler() {
								@Override
								public void onResponseSuccess(int code,
										BaseJsonEntity baseJson) {
									PRogDialog.ProgressDialogDismiss();

									ToastUtil.Show(context,
											baseJson.getMessage());
									// After a successful delete, the icon shows as not collected
									// and iscollect turns true, so the next tap adds.
									iscollect = true;
									right.setImageResource(R.drawable.collect_no);

								}

								@Override
								public void onResponseFail(Throwable reason, String e) {
									super.onResponseFail(reason, e);
									PRogDialog.ProgressDialogDismiss();
								}
							});
				}

			} else {
				Intent intentLogin = new Intent(context, LoginActivity.class);
				startActivity(intentLogin);
				ToastUtil.Show(context, "请登录后操作");
			}
			break;
		default:
			break;
		}
	}

	private void ScState() {
		AppAction.getInstance().getScState(context,
				ShopApplication.UserPF.readUserId(),
				getIntent().getStringExtra("shop_id"),
				new HttpResponseHandler() {
					@Override
					public void onResponseSuccess(int code,
							BaseJsonEntity baseJson) {
						ScStateEntity entity = FastJsonUtils.parseObject(
								baseJson.getObj(), ScStateEntity.class);
						// "0" gives the not-collected icon and sets iscollect to true; any other
						// value gives the selected icon and sets it to false.
						if (entity.getSc().equals("0")) {
							right.setImageResource(R.drawable.collect_no);
							iscollect = true;
						} else {
							right.setImageResource(R.drawable.collect_sel);
							iscollect = false;
						}
					}
				});
	}
}
