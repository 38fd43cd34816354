/*
 * Lists the user's orders, filtered by a status code picked from five tabs, in a pull-to-refresh
 * list with paging on scroll. The starting tab comes from the "status" intent extra; every tab tap
 * or deletion starts a pull-down refresh. Pull-down asks AppAction for the first page and pull-up
 * for the next, both through the shared PostlistRData handler, which clears the list on page one
 * and appends later pages. Tapping an order opens its detail page; a long press offers deletion
 * for finished or unpaid orders.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.obveria.mallo2o.adapter.MyOrderAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.MyOrderEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemLongClickListener {
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private MyOrderAdapter adapter;
	private TextView my_order_type_all;
	private TextView my_order_type_no_pay;
	private TextView my_order_type_no_use;
	private TextView my_order_type_review;
	private TextView my_order_type_refund;
	
	/**
	 * The tab currently marked selected; only one tab is selected at a time, since each switch
	 * deselects this view before replacing it.
	 */
	private View selectView;
	/**
	 * Status code sent with every order request; it changes only on tab taps and from the intent
	 * extra.
	 */
	private String status = "0";
	
	/**
	 * Codes by tab order: all, unpaid, unused, review, refund; the refund tab sends "5".
	 */
	private String[] statusArr = new String[]{"0","1","2","3","5"};
	
	private List<MyOrderEntity> entity = new ArrayList<MyOrderEntity>();
	/**
	 * Page counter shared by the refresh callbacks and the response handler.
	 */
	private UtilPage pageUtil = new UtilPage();
	/**
	 * One handler receives the results of both pull-down and pull-up requests.
	 */
	private PostlistRData postData = new PostlistRData();

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initView();
		initInfo();
		initLis();
		// The extra replaces the default "0"; initInfo has already selected the "all" tab, which
		// each case below swaps for the matching one.
		status  = getIntent().getStringExtra("status");
		// Codes with no matching tab fall to default, keeping "all" highlighted while the extra's
		// code is still used for requests.
		switch (Integer.parseInt(status)) {
		case 0:
			selectView.setSelected(false);
			selectView = my_order_type_all;
			selectView.setSelected(true);
			break;
		case 1:
			selectView.setSelected(false);
			selectView = my_order_type_no_pay;
			selectView.setSelected(true);
			break;
		case 2:
			selectView.setSelected(false);
			selectView = my_order_type_no_use;
			selectView.setSelected(true);
			break;
		case 3:
			selectView.setSelected(false);
			selectView = my_order_type_review;
			selectView.setSelected(true);
			break;
		case 5:
			selectView.setSelected(false);
			selectView = my_order_type_refund ;
			selectView.setSelected(true);
			break;
		default:
			break;
		}
		
		// Starts a pull-down refresh, which calls onPullDownToRefresh to load page one with the
		// chosen status.
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		my_order_type_all = (TextView) findViewById(R.id.my_order_type_all);
		my_order_type_no_pay = (TextView) findViewById(R.id.my_order_type_no_pay);
		my_order_type_no_use = (TextView) findViewById(R.id.my_order_type_no_use);
		my_order_type_review = (TextView) findViewById(R.id.my_order_type_review);
		my_order_type_refund = (TextView) findViewById(R.id.my_order_type_refund);
		
		refresh_listview = (PullToRefreshListView) findViewById(R.id.my_order_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
		listview.setId(10);

	}

	private void initInfo() {
		bindExit();
		setHeadName("我的订单");
		selectView = my_order_type_all;
		selectView.setSelected(true);
		adapter = new MyOrderAdapter(this, entity);
		listview.setAdapter(adapter);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		my_order_type_all.setOnClickListener(this);
		my_order_type_no_pay.setOnClickListener(this);
		my_order_type_no_use.setOnClickListener(this);
		my_order_type_review.setOnClickListener(this);
		my_order_type_refund.setOnClickListener(this);
	}

	private void setLastUpdateTime(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(date));
	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.my_order_type_all:
			status = statusArr[0];
			break;
		case R.id.my_order_type_no_pay:
			status = statusArr[1];
			break;
		case R.id.my_order_type_no_use:
			status = statusArr[2];
			break;
		case R.id.my_order_type_review:
			status = statusArr[3];
			break;
		case R.id.my_order_type_refund:
			status = statusArr[4];
			break;

		default:
			break;
		}
		
		// Runs for any click that reaches here; only the five tabs register this listener, so the
		// clicked view is always a tab.
		selectView.setSelected(false);
		selectView = source;
		selectView.setSelected(true);
		refresh_listview.doPullRefreshing(true, 100);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts from the first page; PostlistRData clears the old rows when the page counter
		// reads 1.
		AppAction.getInstance().postMyOrder(this, pageUtil.getFirstPage(),status,// 状态
				postData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the following page; its rows are appended to the list.
		AppAction.getInstance().postMyOrder(this, pageUtil.getNextPage(),status,// 状态
				postData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, OrderDetailsWebActivity.class);
		intent.putExtra("title", "订单详情");
		// The list position indexes the backing entity list directly.
		intent.putExtra("message_url", entity.get(position).getMessage_url());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// 已完成或未付款的订单可删除
		if(entity.get(position).getOrder_status().equals("已完成") || entity.get(position).getOrder_status().equals("未付款")){
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除订单")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Deletes by the order id at the long-pressed position; on success the
							// list is reloaded from page one.
							AppAction.getInstance()
									.getDeleteOrder(context, entity.get(position).getOrder_id(), new HttpResponseHandler(){

										@Override
										public void onResponseSuccess(int code,
												BaseJsonEntity baseJson) {
											ToastUtil.Show(context, baseJson.getMessage());
											refresh_listview.doPullRefreshing(true, 100);
										}});
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
		}
		// Always consumes the long press, even when no dialog is shown.
		return true;
	}

	/**
	 * 下拉刷新结束回调的结果
	 * 
	 */
	private class PostlistRData extends HttpResponseHandler {
		/**
		 * Handles every order-list response: resets on page one, appends data, ends the refresh
		 * animation and updates the last-updated label.
		 */
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			// A page-one response replaces the list instead of appending to it.
			if (pageUtil.getCurrentPage() == 1) {
				entity.clear();
				adapter.notifyDataSetInvalidated();
			}
			List<MyOrderEntity> data = FastJsonUtils.getObjectsList(
					baseJson.getObj(), MyOrderEntity.class);
			// An empty page marks the list as having no more data, which stops further pull-up
			// loads.
			if (!data.isEmpty()) {
				entity.addAll(data);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
			} else {
				refresh_listview.setHasMoreData(false);
				refresh_listview.onPullDownRefreshComplete();
			}
			adapter.notifyDataSetChanged();
			// The page counter advances only after a successful response, so a failed load is
			// retried at the same page.
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			ToastUtil.Show(MyOrderActivity.this, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			super.onResponseFail(reason, e);
		}

	}

}
