/*
 * Shows the user's exchange records as a paged pull-to-refresh list, and each row opens its detail
 * page in WebViewActivity. onCreate shows a progress dialog and triggers a pull-down refresh,
 * which resets page to 1, empties convertList and requests the first page. Pulling up increments
 * page and requests the next one. Every request shares one PostListData handler. It appends each
 * non-empty page to convertList, stamps the refresh time, and marks the list as having no more
 * data when a page comes back empty. Both refresh indicators are reset on failure and on finish.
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
import com.obveria.mallo2o.adapter.ConvertAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.ConvertEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 兑换记录
 * 
 */
public class ExchangeRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	private Context context = this;

	private PullToRefreshListView convert_list_refresh_listview;
	private ListView listView;
	private ConvertAdapter convertAdapter;
	private List<ConvertEntity> convertList = new ArrayList<ConvertEntity>();// 列表
	/**
	 * This is the page number sent with the next request. It is 1-based and reset to 1 by every
	 * pull-down.
	 */
	private int page = 1;
	/**
	 * One handler instance serves both the first-page and the next-page requests, since it only
	 * appends to convertList.
	 */
	private PostListData postListData;// 列表回调
	private UtilPage pageUtil;// 分页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_list);
		initView();
		PRogDialog.showProgressDialog(context, "加载中......");
		// The first load goes through onPullDownToRefresh, so it follows the same reset path as a
		// manual refresh. The dialog shown above is dismissed in PostListData.onResponseFinish.
		convert_list_refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("兑换记录");
		pageUtil = new UtilPage();
		postListData = new PostListData();
		convert_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.convert_list_refresh_listview);
		convert_list_refresh_listview.setScrollLoadEnabled(true);
		convert_list_refresh_listview.setPullRefreshEnabled(true);
		convert_list_refresh_listview.setOnRefreshListener(this);
		listView = convert_list_refresh_listview.getRefreshableView();
		listView.setOnItemClickListener(this);
		convertAdapter = new ConvertAdapter(context, convertList);
		listView.setAdapter(convertAdapter);
		listView.setId(5);
	}

	// 取分页数据
	private void getListData() {
		// The request carries the user id read from ShopApplication.UserPF and the current value
		// of page.
		AppAction.getInstance().postMallList(context, ShopApplication.UserPF.readUserId(),
				page, postListData);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied and the adapter invalidated before page is reset, so the first page
		// replaces the old rows instead of being appended after them.
		convertList.clear();
		convertAdapter.notifyDataSetInvalidated();
		page = 1;
		getListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page advances before the request and is not rolled back on failure. After pages 1 and 2
		// have loaded, a pull-up asks for page 3.
		page++;
		getListData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(context, WebViewActivity.class);
		// The record's own message URL is opened in the web view under a fixed title.
		i.putExtra("URL", convertList.get(position).getMessage_url());
		i.putExtra("WEB_TITLE", "兑换详情");
		startActivity(i);
	}

	private class PostListData extends HttpResponseHandler {

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity entity) {
			// 列表刷新时间
			convert_list_refresh_listview.setLastUpdatedLabel(new Date()
					.toLocaleString());
			List<ConvertEntity> list = FastJsonUtils.getObjectsList(
					entity.getObj(), ConvertEntity.class);
			if (!list.isEmpty()) {
				convertList.addAll(list);
				convertAdapter.notifyDataSetChanged();
				convert_list_refresh_listview.onPullDownRefreshComplete();
				convert_list_refresh_listview.onPullUpRefreshComplete();
			} else {
				// An empty page marks the list as having no more data. The refresh indicators for
				// this case are reset later, in onResponseFinish.
				convert_list_refresh_listview.setHasMoreData(false);
			}
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			convert_list_refresh_listview.onPullDownRefreshComplete();
			convert_list_refresh_listview.onPullUpRefreshComplete();
			ToastUtil.Show(context, e);
		}

		@Override
		public void onResponseFinish() {
			// Both indicators are reset here whichever direction started the request, because the
			// handler cannot tell a pull-down from a pull-up.
			convert_list_refresh_listview.onPullDownRefreshComplete();
			convert_list_refresh_listview.onPullUpRefreshComplete();
			super.onResponseFinish();
			PRogDialog.ProgressDialogDismiss();
		}

	}

}
