/*
 * Shows the user's delivery addresses in a pull-to-refresh list loaded page by page through
 * AppAction.postMyAddress. Pull-down and pull-up share the PostListData handler, which clears the
 * list only when pageUtil reports page 1 and calls skipSuccess only after a successful response.
 * PostlistRData instead replaces the whole list and serves the reload that follows setting a
 * default. Tapping an entry makes it the default and stores it in ShopApplication.UserPF, a long
 * press offers delete or modify, and the header button opens the add screen. Results from the add
 * and modify screens reload the list and pass RESULT_OK on to this activity's caller.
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

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.AddressAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.AddressEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地址管理
 */
public class AddressListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener ,PullToRefreshBase.OnRefreshListener<ListView>{
    private PullToRefreshListView index_list_refresh_listview;
	private ListView listView;
	private int i = 0;
	/**
	 * The same list instance is given to the adapter, so handlers change it in place and then call
	 * notifyDataSetChanged; putting a new list in this field would leave the adapter showing the
	 * old one.
	 */
	private List<AddressEntity> listEntities;

	private UtilPage pageUtil;
	private AddressAdapter searchListAdapter;
	/**
	 * The paging handler, created once and reused by every pull-down and pull-up request.
	 */
	private PostListData postListData;
	/**
	 * The replace-all handler used only for the reload after setting a default.
	 */
	private PostlistRData postListRData;
	/** 上下文 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		initView();
		initInfo();
		initLis();
		// Starts a pull-down refresh on open; initLis has already set this activity as the refresh
		// listener, so the first page is loaded through onPullDownToRefresh.
		index_list_refresh_listview.doPullRefreshing(true,100);
	}

	private void initView() {
		index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
		listView=index_list_refresh_listview.getRefreshableView();
		listView.setId(3);
	}

	private void initInfo() {
		bindExit();
		setHeadName("地址管理");
		setHeadBtnClick(R.drawable.found_release,this);
		pageUtil = new UtilPage();
		postListData = new PostListData();
		postListRData= new PostlistRData();
		listEntities = new ArrayList<>();
		searchListAdapter = new AddressAdapter(this, listEntities);
		listView.setAdapter(searchListAdapter);
	}

	private void initLis() {
        index_list_refresh_listview.setOnRefreshListener(this);
		index_list_refresh_listview.setScrollLoadEnabled(true);
		index_list_refresh_listview.setPullRefreshEnabled(true); // 设置下拉刷新.
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
          	// Asks for the first page; PostListData clears the list when the current page is 1, so
          	// the response replaces it.
          	AppAction.getInstance().postMyAddress(
          	        this,
          	        pageUtil.getFirstPage(),
          	        postListData);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up requests the page after the last one loaded.
		AppAction.getInstance().postMyAddress(
				this,
				pageUtil.getNextPage(),
				postListData);
	}

	/**
	 * 设为默认地址
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped entry is kept, so the callback saves it even if the list was reloaded before
		// the response arrives.
		final AddressEntity entity = listEntities.get(position);
		PRogDialog.showProgressDialog(this,"设置中......");
		AppAction.getInstance().IsAddress(this,
				entity.getAddress_id(),
				new HttpResponseHandler() {
			@Override
			public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
				/**
				 * 保存数据SharedPre
				 */
				ShopApplication.UserPF.saveAddressId(entity.getAddress_id());
				ShopApplication.UserPF.saveAddressSel(entity.getAddress());
				ShopApplication.UserPF.saveAddressName(entity.getConsignee());
				ShopApplication.UserPF.saveAddressPhone(entity.getPhone_tel());
				setResult(RESULT_OK);
				// The reload goes through postListRData, which replaces the whole list with the
				// first page instead of appending to it; loading more goes on from there.
				AppAction.getInstance().postMyAddress(
						AddressListActivity.this,
						pageUtil.getFirstPage(),
						postListRData);
			}
			@Override
			public void onResponseFail(Throwable reason, String e) {
				super.onResponseFail(reason, e);
				ToastUtils.show(AddressListActivity.this, e);
			}

			@Override
			public void onResponseFinish() {
				super.onResponseFinish();
				PRogDialog.ProgressDialogDismiss();
			}
		});
	}
	/**
	 * 更新时间
	 *
	 * @param data
	 */
	private void setLastUpdateTime(Date data) {
		// Shows the time of day only, so the label carries no date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		index_list_refresh_listview.setLastUpdatedLabel(dateFormat
				.format(data));
	}

	/**
	 * 添加地址
	 */
	@Override
	public void onClick(View v) {
		// Only the header image sets a target class; request code 25 is shared with the modify
		// screen and is handled in onActivityResult.
		Intent intent=new Intent();
		switch (v.getId()){
			case R.id.window_head_right_image_one:{
				intent.setClass(this,AddressAddActivity.class);
			}
			break;
		}
		startActivityForResult(intent, 25);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 25:{
					// Reloads the list and passes RESULT_OK on, so this activity's caller also
					// learns that an address changed.
					index_list_refresh_listview.doPullRefreshing(true,100);
					setResult(RESULT_OK);
				}
				break;
			}
		}
	}



	/**
	 * 数据返回
	 */
	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<AddressEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), AddressEntity.class);
			// With paging, a page-1 response replaces the list and later pages append; for
			// example, page 1 with 10 entries and then page 2 with 5 leave 15 rows.
			if (pageUtil.getCurrentPage() == 1)
				listEntities.clear();
			// An empty page ends paging: only the pull-down state is completed and the list is
			// marked as having no more data.
			if (!list.isEmpty()) {
				listEntities.addAll(list);
				searchListAdapter.notifyDataSetChanged();
				index_list_refresh_listview.onPullDownRefreshComplete();
				index_list_refresh_listview.onPullUpRefreshComplete();
			} else {// 没有更多数据
				searchListAdapter.notifyDataSetChanged();
				index_list_refresh_listview.onPullDownRefreshComplete();
				index_list_refresh_listview.setHasMoreData(false);
			}
			// Called in both branches, including the empty one, so pageUtil is told of every
			// successful response.
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtils.show(AddressListActivity.this, e);
			// Both refresh states are completed so neither indicator keeps showing; skipSuccess is
			// not called on this path.
			index_list_refresh_listview.onPullDownRefreshComplete();
			index_list_refresh_listview.onPullUpRefreshComplete();
		}

		@Override
		public void onResponseFinish() {
			super.onResponseFinish();
		}
	}

	/**
	 * 数据返回
	 */
	private class PostlistRData extends HttpResponseHandler {
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			// Replaces the list whatever page pageUtil is on, without touching pageUtil or the
			// refresh indicators.
			listEntities.clear();
			List<AddressEntity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), AddressEntity.class);
			listEntities.addAll(list);
			searchListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtils.show(AddressListActivity.this, e);
		}

		@Override
		public void onResponseFinish() {
			super.onResponseFinish();
		}
	}
	 /**
	  * Starts the same first-page refresh that onCreate starts.
	  */
	 public void updateAddress(){
		//刷新地址
		 index_list_refresh_listview.doPullRefreshing(true,100);
	 }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
								   long rowId) {

        // The id and the entry are captured now, so the delete callback still handles the same
        // entry if the list was reloaded before its response; the modify callback reads position
        // when its button is pressed.
        final String id = listEntities.get(position).getAddress_id();
        final AddressEntity entity = listEntities.get(position);
        new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择").setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PRogDialog.showProgressDialog(AddressListActivity.this,"删除中......");
				AppAction.getInstance().postDelAddress(AddressListActivity.this,id,new HttpResponseHandler(){
					@Override
					public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
						ToastUtil.Show(AddressListActivity.this,baseJson.getMessage());
						// Only when the deleted entry's type is "1" are the saved address id,
						// text, name and phone blanked in UserPF.
						if(entity.getType().equals("1")){
							ShopApplication.UserPF.saveAddressId("");
							ShopApplication.UserPF.saveAddressSel("");
							ShopApplication.UserPF.saveAddressName("");
							ShopApplication.UserPF.saveAddressPhone("");
						}
						// Removes the captured object rather than an index, so a row that has
						// moved after a reload is still the one removed.
						listEntities.remove(entity);
						searchListAdapter.notifyDataSetChanged();
					}
					@Override
					public void onResponseFail(BaseJsonEntity baseJson) {
						ToastUtil.Show(AddressListActivity.this,baseJson.getMessage());
						super.onResponseFail(baseJson);
					}

					@Override
					public void onResponseFinish() {
						PRogDialog.ProgressDialogDismiss();
					}
				});
			}
		}).setNegativeButton("修改", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passes the same extra keys that AddressEditActivity reads, plus getAddressinfo;
				// the result comes back under request code 25.
				Intent intent=new Intent(AddressListActivity.this,ModifyAddressActivity.class);
				intent.putExtra("address_id", listEntities.get(position).getAddress_id());
				intent.putExtra("getAddress", listEntities.get(position).getAddress());
				intent.putExtra("getConsignee", listEntities.get(position).getConsignee());
				intent.putExtra("getPhone_tel", listEntities.get(position).getPhone_tel());
				intent.putExtra("getAddressinfo",listEntities.get(position).getAddress_info());
				startActivityForResult(intent,25);
			}
		}).create().show();
		// Returning true consumes the long press, so onItemClick does not also run and set the
		// entry as the default.
		return true;
	}

}
