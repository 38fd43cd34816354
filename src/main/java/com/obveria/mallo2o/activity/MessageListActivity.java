/*
 * Shows the user's messages in a pull-to-refresh list, where each row opens in a web view and a
 * header button deletes all messages. onCreate starts a pull-down refresh so the first page loads;
 * pull-up requests pageUtil's next page. Both requests share PostListData, which reads the page
 * field to decide whether to replace or extend listEntities, the list the adapter was built on.
 * Delete-all first asks for confirmation in a dialog, then sends getDeleteAllMessage, and on
 * success starts a fresh pull refresh.
 */
package com.obveria.mallo2o.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.MessageAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.MessageEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener{
	private PullToRefreshListView index_list_refresh_listview;
	private ListView listView;
	private MessageAdapter messageAdapter;
	/**
	 * The adapter is created over this list, so it is cleared and added to in place and never
	 * reassigned.
	 */
	private List<MessageEntity> listEntities;
	private UtilPage pageUtil;
	private PostListData postListData;
	/**
	 * Tracks whether the running request is a refresh (1) or a load-more (2). PostListData reads
	 * it to decide between replacing the list and adding to it.
	 */
	private int i = 0;
	private Context context = this;
	private ImageView deleteAll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initView();
		initInfo();
		initLis();
		index_list_refresh_listview.doPullRefreshing(true, 100);

	}



	private void initView() {
		index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.message_list_refresh_listview);
		listView = index_list_refresh_listview.getRefreshableView();
		listView.setId(9);
		deleteAll = (ImageView) findViewById(R.id.window_head_right_image_one);
	}

	private void initInfo() {
		bindExit();
		setHeadName("消息");
		pageUtil = new UtilPage();
		listEntities = new ArrayList<MessageEntity>();
		postListData = new PostListData();
		deleteAll.setBackgroundResource(R.drawable.message_delete_all);
		deleteAll.setVisibility(View.VISIBLE);
		messageAdapter = new MessageAdapter(this, listEntities);
		listView.setAdapter(messageAdapter);
	}

	private void initLis() {
		index_list_refresh_listview.setOnRefreshListener(this);
		index_list_refresh_listview.setScrollLoadEnabled(true);
		index_list_refresh_listview.setPullRefreshEnabled(true);
		listView.setOnItemClickListener(this);
		deleteAll.setOnClickListener(this);
	}

	/**
	 * 1 after a pull-down and 2 after a pull-up; PostListData reads the value when a response
	 * arrives, so the field holds the latest gesture at that moment.
	 */
	private int page = 1;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the request so that its response replaces the list.
		page = 1;
		AppAction.getInstance().postMessage(MessageListActivity.this,
				pageUtil.getFirstPage(), ShopApplication.UserPF.readUserId(),
				postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A load-more response adds its items; an empty one ends the data.
		page = 2;
		AppAction.getInstance().postMessage(MessageListActivity.this,
				pageUtil.getNextPage(), ShopApplication.UserPF.readUserId(),
				postListData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes listEntities directly; this class adds no header views to the list.
		Intent intent = new Intent();
		intent.setClass(MessageListActivity.this, WebViewActivity.class);
		intent.putExtra("WEB_TITLE", "消息详情");
		intent.putExtra("URL", listEntities.get(position)
				.getMessage_url());
		startActivity(intent);

	}

	private class PostListData extends HttpResponseHandler {

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<MessageEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), MessageEntity.class);
			// A first-page response replaces the list, even when it is empty; a load-more response
			// adds its items.
			if (page == 1 || !list.isEmpty()) {
				if (page == 1) {
					listEntities.clear();
				}
				listEntities.addAll(list);
				messageAdapter.notifyDataSetChanged();
				index_list_refresh_listview.onPullDownRefreshComplete();
				index_list_refresh_listview.onPullUpRefreshComplete();

			} else {
				index_list_refresh_listview.onPullDownRefreshComplete();
				// Turning load-more off here stops further pull-up requests after an empty page.
				index_list_refresh_listview.setHasMoreData(false);
			}
			// skipSuccess runs for every successful response, including an empty load-more response.
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			// A failure shows the server's message and closes both indicators; listEntities stays
			// unchanged.
			ToastUtils.show(MessageListActivity.this, e);
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
		}

		@Override
		public void onResponseFinish() {
			super.onResponseFinish();

		}
	}

	private void setLastUpdateTime(Date date) {
		// Time of day only, e.g. 09:30:00, shown as the last-updated label.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(date));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_image_one:
			// A new untitled dialog is built on each tap; its buttons are looked up in the window
			// after the content view is set.
			final Dialog dlg = new Dialog(MessageListActivity.this);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.message_delete_all_dialog);
			TextView determine = (TextView)window.findViewById(R.id.message_delete_all_dialog_determine);
			TextView cancel = (TextView)window.findViewById(R.id.message_delete_all_dialog_cancel);
			determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming closes the dialog first, then a progress dialog covers the
					// request until one of the callbacks dismisses it.
					dlg.dismiss();
					showProgressDialog(R.string
							.please_wait);
					AppAction.getInstance().getDeleteAllMessage(
							context,
							ShopApplication.UserPF
									.readUserId(),
							new HttpResponseHandler() {

								@Override
								public void onResponseSuccess(
										int code,
										BaseJsonEntity baseJson) {
									ToastUtil.Show(context,
											baseJson.getMessage());
									dismissProgressDialog();
									// After a successful delete, the list reloads through a pull
									// refresh as it does at launch, so it shows what the server
									// still holds.
									index_list_refresh_listview.doPullRefreshing(true, 100);
								}

								@Override
								public void onResponseFail(Throwable reason, String e) {
									super.onResponseFail(reason, e);
									ToastUtils.show(MessageListActivity.this, e);
									dismissProgressDialog();
								}
							});
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			break;
		default:
			break;
		}
		
	}
}
