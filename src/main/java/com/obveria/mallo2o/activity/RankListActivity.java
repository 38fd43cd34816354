/*
 * Shows the sales ranking as a paged pull-to-refresh list. Pull-down asks postChartsProduct for
 * the first page and pull-up for the next. NetworkHandler merges each answer into list, which
 * RankListAdapter shares. A tap opens GoodsDetailsWebActivity with the goods name and detail URL.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.RankListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SearchListEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: 按销量排列的商品, 分页加载
 */
public class RankListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private Context context = this;
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private RankListAdapter adapter;
	/**
	 * Shared by reference with RankListAdapter and only changed in place, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<SearchListEntity> list = new ArrayList<SearchListEntity>();
	private UtilPage pageUtil = new UtilPage();
	private NetworkHandler hand = new NetworkHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranklist_list);
		bindExit();
		setHeadName(getIntent().getStringExtra("cate_title"));

		refresh_listview = (PullToRefreshListView) findViewById(R.id.ranklist_list_refresh_listview);
		listview = refresh_listview.getRefreshableView();
		adapter = new RankListAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postChartsProduct(context, pageUtil.getFirstPage(), hand);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postChartsProduct(context, pageUtil.getNextPage(), hand);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
		// position is used directly as an index into list.
		intentDetail.putExtra("title", list.get(position).getGoods_name());
		intentDetail.putExtra("message_url", list.get(position).getMessage_url());
		startActivity(intentDetail);
	}

	private class NetworkHandler extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<SearchListEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), SearchListEntity.class);
			// Both indicators end, whichever gesture started the request.
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			// Page 1 replaces the list and re-enables loading more; unlike the category goods
			// list, an empty first page shows no toast.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
				refresh_listview.setHasMoreData(true);
			}
			// A null or empty answer stops pull-up loading; otherwise the rows are appended and
			// the page advances. For example, a first page of 20 followed by an empty second page
			// leaves 20 rows and stops loading.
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
			// Existing rows stay; the error text is toasted and both indicators stop.
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	}
}
