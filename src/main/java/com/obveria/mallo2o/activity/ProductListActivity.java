/*
 * Lists the goods of one category, using cate_id, cate_type and cate_title from the starting
 * intent. Every load calls AppAction.getProductList with the current sort order and the four
 * filter strings. Sort taps, a filter result and pull-down all restart at the first page, while
 * pull-up asks for the next page. NetworkHandler merges each answer into list, which the adapter
 * shows directly.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.ProductListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SearchListEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表: 按销量/价格排序, 经筛选页(ScreenListActivity, 结果码 1)按关键字、规格、价格过滤
 */
public class ProductListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private Context context = this;
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private TextView sales, price;
	private ProductListAdapter adapter;
	/**
	 * This list object is shared with ProductListAdapter. It is only changed in place and then
	 * followed by notifyDataSetChanged, so it must not be reassigned.
	 */
	private List<SearchListEntity> list = new ArrayList<SearchListEntity>();
	/**
	 * getFirstPage and getNextPage choose the page to request; skipSuccess is called only after a
	 * non-empty page has arrived.
	 */
	private UtilPage pageUtil = new UtilPage();
	private NetworkHandler hand = new NetworkHandler();
	/**
	 * order starts as "0". The sales tap sets "sale", and each price tap toggles between "h_price"
	 * and "d_price".
	 */
	private String cate_id, type, order = "0";
	/** 筛选条件 */
	private String like = "", like_spe = "", d_price = "", h_price = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		cate_id = getIntent().getStringExtra("cate_id");
		type = getIntent().getStringExtra("cate_type");
		((TextView) findViewById(R.id.index_search_textview)).setText(getIntent().getStringExtra("cate_title"));

		sales = (TextView) findViewById(R.id.product_sales_screening);
		price = (TextView) findViewById(R.id.product_price_screening);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.product_grid_list_refresh_listview);
		listview = refresh_listview.getRefreshableView();
		adapter = new ProductListAdapter(context, list);
		listview.setAdapter(adapter);

		findViewById(R.id.group_list_back).setOnClickListener(this);
		findViewById(R.id.product_list_serch).setOnClickListener(this);
		sales.setOnClickListener(this);
		price.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_list_back:
			finish();
			break;
		case R.id.product_sales_screening:
			order = "sale";
			sales.setTextColor(getResources().getColor(R.color.red));
			price.setTextColor(getResources().getColor(R.color.black));
			loadFirstPage();
			break;
		case R.id.product_price_screening:
			// 再点一次切换升序/降序
			order = "h_price".equals(order) ? "d_price" : "h_price";
			// The label follows the new order: from "0" or "sale", the first tap gives "h_price"
			// and 价格↑, and the next tap gives "d_price" and 价格↓.
			price.setText("h_price".equals(order) ? "价格↑" : "价格↓");
			price.setTextColor(getResources().getColor(R.color.red));
			sales.setTextColor(getResources().getColor(R.color.black));
			loadFirstPage();
			break;
		case R.id.product_list_serch:
			Intent intent = new Intent(context, ScreenListActivity.class);
			intent.putExtra("cate_id", cate_id);
			// Request code 0 is not checked on return; only the result code decides whether to
			// reload.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ScreenListActivity answers with result code 1 (also on back, with empty filters)
		if (resultCode == 1 && data != null) {
			// A missing extra sets that filter to null rather than "", and it is passed to the
			// request as null.
			like = data.getStringExtra("like");
			like_spe = data.getStringExtra("like_spe");
			d_price = data.getStringExtra("d_price");
			h_price = data.getStringExtra("h_price");
			loadFirstPage();
		}
	}

	private void loadFirstPage() {
		AppAction.getInstance().getProductList(context, cate_id, pageUtil.getFirstPage(), order, type, like, like_spe,
				d_price, h_price, hand);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Later pages use the same sort and filters as the first page, so they continue the
		// current query.
		AppAction.getInstance().getProductList(context, cate_id, pageUtil.getNextPage(), order, type, like, like_spe,
				d_price, h_price, hand);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
		intentDetail.putExtra("title", list.get(position).getGoods_name());
		intentDetail.putExtra("message_url", list.get(position).getMessage_url());
		startActivity(intentDetail);
	}

	private class NetworkHandler extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<SearchListEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), SearchListEntity.class);
			// Both indicators are ended, because the handler does not know which gesture started
			// the request.
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			// Page 1 replaces the list and re-enables loading more; an empty first page also shows
			// a toast.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
				refresh_listview.setHasMoreData(true);
				if (l == null || l.isEmpty()) {
					ToastUtil.Show(context, "没有符合条件的商品");
				}
			}
			// On any page, a null or empty answer stops pull-up loading, and only a non-empty
			// answer advances the page. For example, if pages 1 and 2 are full and page 3 is
			// empty, the list keeps pages 1–2 and loading stops.
			if (l == null || l.isEmpty()) {
				refresh_listview.setHasMoreData(false);
			} else {
				list.addAll(l);
				pageUtil.skipSuccess();
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			// On failure the rows stay as they were; only the message is toasted and the
			// indicators end.
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	}
}
