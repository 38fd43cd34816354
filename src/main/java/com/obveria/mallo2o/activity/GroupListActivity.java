/*
 * Shows a paged, pull-to-refresh list of group items that can be filtered by category and sort
 * order and opened in GoodsDetailsWebActivity. onCreate requests the category tree and the first
 * page. Choosing a tab entry updates cate or order, and closing the menu reloads page one with
 * them. Pull-down asks for the first page and pull-up for the next; NetworkHandler fills the
 * shared list behind the adapter, and TabCateHandrler fills the category menu.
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

import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandView;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.GroupListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.GroupListEntity;
import com.obveria.mallo2o.entity.ShopListLevel2CateEntity;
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

public class GroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private Context context = GroupListActivity.this;
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private GroupListAdapter adapter;
	private ArrayList<GroupListEntity> list = new ArrayList<GroupListEntity>();
	public ExpandTabView group_head_tab;
	/**
	 * Sent with every list request; "0" is also the id of the first sort entry.
	 */
	private String cate = "0", order = "0";
	private ExpandView<ShopListLevel2CateEntity> typeCate;
	private ExpandView<ShopSortEntity> typeSort;
	private List<ShopListLevel2CateEntity> cates = new ArrayList<ShopListLevel2CateEntity>();
	private List<ShopSortEntity> sorts = new ArrayList<ShopSortEntity>();
	private UtilPage pageUtil = new UtilPage();
	/**
	 * A single handler serves every list request, so it reads the current page from pageUtil when
	 * a response arrives.
	 */
	private NetworkHandler hand = new NetworkHandler();
	private TabCateHandrler cateHand = new TabCateHandrler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);

		initView();
		initInfo();
		initLis();

		AppAction.getInstance().getShopCatelist(context, cateHand);
		AppAction.getInstance().getGroupList(context, pageUtil.getFirstPage(), cate, order, hand);
	}

	private void initView() {
		group_head_tab = (ExpandTabView) findViewById(R.id.group_head_tab);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.group_list_refresh_listview);
		listview = refresh_listview.getRefreshableView();
		listview.setId(6);
	}

	private void initInfo() {
		bindExit();
		setHeadName("加载中...");

		adapter = new GroupListAdapter(context, list);
		listview.setAdapter(adapter);

		typeSort = new ExpandView<ShopSortEntity>(context, "排序", R.drawable.tab_cate_img);
		sorts.add(new ShopSortEntity("0", "默认排序"));
		sorts.add(new ShopSortEntity("time", "最新发布"));
		// These ids are sent as the order parameter of the list request.
		sorts.add(new ShopSortEntity("h_price", "价格升序"));
		sorts.add(new ShopSortEntity("d_price", "价格降序"));
		typeSort.setData(sorts);
		typeCate = new ExpandView<ShopListLevel2CateEntity>(context, "分类", R.drawable.tab_cate_img);
		// The select listener treats menu 0 as categories and menu 1 as sorts, matching this
		// argument order; swapping one means swapping the other.
		group_head_tab.setData(typeCate, typeSort);
	}

	private void initLis() {
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);

		listview.setOnItemClickListener(this);

		group_head_tab.setOnSelectLis(new ExpandTabView.onSelectListerer() {
			@Override
			public void onSonSelect(int view, int fatherPos, int sonPos) {
				switch (view) {
					case 0:
						// Indexes into cates, the same list handed to typeCate, so positions match
						// the menu only while both hold the same entries.
						cate = cates.get(fatherPos).getSon().get(sonPos).getCate_id();
						break;
					case 1:
						order = sorts.get(fatherPos).getId();
						break;
				}
			}
			@Override
			public void onFatherSelect(int view, int fatherPos) {
				switch (view) {
					case 0:
						cate = cates.get(fatherPos).getCate_id();
						break;
					case 1:
						order = sorts.get(fatherPos).getId();
						break;
				}
			}
			@Override
			public void onFinish() {
				// Turns load-more back on, because an earlier filter may have turned it off after
				// reaching an empty page.
				refresh_listview.setHasMoreData(true);
				// Every filter change restarts from the first page.
				AppAction.getInstance().getGroupList(context, pageUtil.getFirstPage(), cate, order, hand);
			}
		});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
		intentDetail.putExtra("title", list.get(position).getGoods_name());
		// GoodsDetailsWebActivity appends "&u_id=" to this address before loading it.
		intentDetail.putExtra("message_url", list.get(position).getMessage_url());
		startActivity(intentDetail);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().getGroupList(context, pageUtil.getFirstPage(), cate, order, hand);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().getGroupList(context, pageUtil.getNextPage(), cate, order, hand);
	}
	
	private void setLastUpdateTime(Date data) {
		// Formats in 24-hour time in the default time zone, e.g. 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}
	
	private class NetworkHandler extends HttpResponseHandler implements OnGetPageCacheLis{
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// The cached copy replaces the whole list, and the label shows the time the cache was
			// saved.
			setLastUpdateTime(new Date(updateTime));
			List<GroupListEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), GroupListEntity.class);
			list.clear();
			list.addAll(l);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// With no usable cache, starts a pull-down refresh, which sends a first-page request.
			refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public int getPage() {
			return pageUtil.getCurrentPage();
		}

		@Override
		public long getCacheValidTimeLong() {
			return 1;
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<GroupListEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), GroupListEntity.class);
			// Both indicators are closed whichever direction triggered the request.
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();

			// Replaces the placeholder title set in initInfo.
			setHeadName(getIntent().getStringExtra("cate_title"));
			
			// A first-page response clears old rows before new ones are added, even if it turns
			// out empty.
			if(pageUtil.getCurrentPage()==1){
				list.clear();
				adapter.notifyDataSetInvalidated();
			}
			
			// An empty or missing page stops load-more and returns before skipSuccess, so the page
			// position is not advanced.
			if(l==null || l.size()==0){
				refresh_listview.setHasMoreData(false);
				return ;
			}
			
			list.addAll(l);
			adapter.notifyDataSetChanged();
			// Called only after a non-empty page has been appended.
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	}

	private class TabCateHandrler extends HttpResponseHandler implements OnGetCacheLis{
		
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			List<ShopListLevel2CateEntity> s = FastJsonUtils.getObjectsList(baseJson.getObj(), ShopListLevel2CateEntity.class);
			cates.clear();
			// Flattens the fetched categories through TabMenuUtil before they back the category
			// menu; the cache and network paths do the same.
			cates.addAll(TabMenuUtil.getCateListLevel2(s));
			typeCate.setData(cates);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// A cache miss sends the category request again with this same handler.
			AppAction.getInstance().getShopCatelist(context, cateHand);
		}
		
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<ShopListLevel2CateEntity> s = FastJsonUtils.getObjectsList(baseJson.getObj(), ShopListLevel2CateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getCateListLevel2(s));
			typeCate.setData(cates);
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
}
