/*
 * Two-pane category browser: the left list holds top-level categories, and the right
 * pull-to-refresh list holds the second-level items of the selected one, paged through UtilPage.
 * onCreateView shows a progress dialog and requests top-level categories through TabCateHandrler;
 * on success it fills cateList and starts a pull-down refresh, which requests page one for
 * cateList[catePos] through TwoCateHandrler. Pulling up requests the next page, and its items are
 * appended. Choosing another left item in onItemClick saves the current items and page per
 * category id in dishMap and pageMap, then restores them or reloads. Both handlers treat cached
 * and network data alike, and a cache failure falls back to a new request.
 */
package com.obveria.mallo2o.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.activity.IndexSearchShopActivity;
import com.obveria.mallo2o.adapter.ClassTwoCateListAdapter;
import com.obveria.mallo2o.adapter.DishCateAdapter;
import com.obveria.mallo2o.base.BaseFragment;
import com.obveria.mallo2o.entity.ClassOneCate;
import com.obveria.mallo2o.entity.ClassTwoCate;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener, DishCateAdapter.OnItemClickLis,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private static ClassifyFragment classifyFragment = null;
	private Context context;
	private ListView left_list;
	private DishCateAdapter cateAdapter;
	/**
	 * Shared with cateAdapter and changed in place, so the adapter sees each reload without being
	 * rebuilt.
	 */
	private List<ClassOneCate> cateList = new ArrayList<ClassOneCate>();
	/**
	 * Index of the selected left category; it starts at 0, so the first category loads
	 * automatically.
	 */
	private int catePos = 0;
	private PullToRefreshListView takeout_dish_refresh_listview;
	private ListView right_list;
	private LinearLayout right_layout, search_top_btn;
	private TabCateHandrler cateHand = new TabCateHandrler();
	private ClassTwoCateListAdapter adapter;
	/**
	 * Backing list of the right adapter; it is refilled in place, never replaced.
	 */
	private List<ClassTwoCate> classTwoCates = new ArrayList<ClassTwoCate>();
	private UtilPage pageUtil;
	/**
	 * Per-category snapshots of the right list, keyed by category id.
	 */
	private Map<String, List<ClassTwoCate>> dishMap = new HashMap<String, List<ClassTwoCate>>();
	private TwoCateHandrler twoCateHandler = new TwoCateHandrler();
	/**
	 * Id of the category shown on the right; it stays null until the first left click. For
	 * example, after the first category has loaded, clicking another saves those items under the
	 * null key, not under the first category's id.
	 */
	private String cateId = null;

	/**
	 * Page reached for each saved category; it is written together with dishMap, so every key in
	 * dishMap has an entry here.
	 */
	private Map<String, Integer> pageMap = new HashMap<String, Integer>();

	public static ClassifyFragment getInstance() {
		if (classifyFragment == null) {
			synchronized (ClassifyFragment.class) {
				if (classifyFragment == null) {
					classifyFragment = new ClassifyFragment();
				}
			}
		}
		return classifyFragment;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁后不再留住这个实例及其界面, 下次 getInstance 重新创建
		classifyFragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classify, null);
		// Dismissed by TabCateHandrler on both success and failure.
		PRogDialog.showProgressDialog(getActivity(), "加载中.......");
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		// Issued after initInfo, so cateAdapter and the refresh list exist when the handler fills
		// them.
		AppAction.getInstance().getClassOneCate(context, cateHand);

		return view;
	}

	@Override
	protected void initView(View view) {
		left_list = (ListView) view.findViewById(R.id.left_list);
		search_top_btn = (LinearLayout) view.findViewById(R.id.search_top_btn);
		takeout_dish_refresh_listview = (PullToRefreshListView) view.findViewById(R.id.takeout_dish_refresh_listview);
		right_list = takeout_dish_refresh_listview.getRefreshableView();
		right_list.setId(2);
		takeout_dish_refresh_listview.setOnRefreshListener(ClassifyFragment.this);
		takeout_dish_refresh_listview.setScrollLoadEnabled(true);
		takeout_dish_refresh_listview.setPullRefreshEnabled(true);
		search_top_btn.setOnClickListener(this);

	}

	@Override
	protected void initInfo(View view) {

		pageUtil = new UtilPage();
		cateAdapter = new DishCateAdapter(context, cateList);
		left_list.setAdapter(cateAdapter);
		adapter = new ClassTwoCateListAdapter(context, classTwoCates);
		right_list.setAdapter(adapter);
	}

	@Override
	protected void initLis(View view) {
		cateAdapter.setOnItemClick(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no category (not loaded yet, or none on the server) there is nothing to load.
		if (cateList.isEmpty()) {
			takeout_dish_refresh_listview.onPullDownRefreshComplete();
			return;
		}
		// The handlers replace the list when pageUtil reports page 1 and append otherwise.
		AppAction.getInstance().getClasstwoCate(context, cateList.get(catePos).getCat_id(), pageUtil.getFirstPage(),
				twoCateHandler);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Completing the pull-up even with no category stops the loading indicator.
		if (cateList.isEmpty()) {
			takeout_dish_refresh_listview.onPullUpRefreshComplete();
			return;
		}
		AppAction.getInstance().getClasstwoCate(context, cateList.get(catePos).getCat_id(), pageUtil.getNextPage(),
				twoCateHandler);
	}

	private void setLastUpdateTime(Date data) {
		// 24-hour time for the last-updated label, for example 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		takeout_dish_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

	private class TabCateHandrler extends HttpResponseHandler implements OnGetCacheLis {

		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// Cached and network responses are parsed and applied identically.
			List<ClassOneCate> s = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassOneCate.class);
			cateList.clear();
			cateList.addAll(s);
			cateAdapter.notifyDataSetInvalidated();
			cateAdapter.notifyDataSetChanged();
			PRogDialog.ProgressDialogDismiss();
			// Starts a pull-down refresh from code; it lands in onPullDownToRefresh and loads the
			// items of cateList[catePos].
			takeout_dish_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// On a cache miss, requests the categories again through the same handler.
			AppAction.getInstance().getClassOneCate(context, cateHand);

		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<ClassOneCate> s = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassOneCate.class);
			cateList.clear();
			cateList.addAll(s);
			cateAdapter.notifyDataSetInvalidated();
			cateAdapter.notifyDataSetChanged();
			PRogDialog.ProgressDialogDismiss();
			takeout_dish_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			PRogDialog.ProgressDialogDismiss();
			ToastUtil.Show(context, e);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_top_btn:
			// 主页搜索
			Intent gosearch = new Intent(getActivity(), IndexSearchShopActivity.class);
			startActivity(gosearch);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private class TwoCateHandrler extends HttpResponseHandler implements OnGetCacheLis {

		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			// Cached data shows its stored update time, while network data shows the current time.
			setLastUpdateTime(new Date(updateTime));
			List<ClassTwoCate> dishs = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassTwoCate.class);
			takeout_dish_refresh_listview.onPullDownRefreshComplete();
			takeout_dish_refresh_listview.onPullUpRefreshComplete();
			// Page 1 replaces the previous items; later pages append to them.
			if (pageUtil.getCurrentPage() == 1) {
				classTwoCates.clear();
				adapter.notifyDataSetInvalidated();
			}
			// skipSuccess runs only when items arrived, so an empty page does not count as
			// reached.
			if (dishs != null && dishs.size() != 0) {
				classTwoCates.addAll(dishs);
				adapter.notifyDataSetChanged();
				pageUtil.skipSuccess();
			}
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// On a cache miss, reloads page one of the selected category through the same handler.
			AppAction.getInstance().getClasstwoCate(context, cateList.get(catePos).getCat_id(),
					pageUtil.getFirstPage(), twoCateHandler);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<ClassTwoCate> dishs = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassTwoCate.class);
			takeout_dish_refresh_listview.onPullDownRefreshComplete();
			takeout_dish_refresh_listview.onPullUpRefreshComplete();
			if (pageUtil.getCurrentPage() == 1) {
				classTwoCates.clear();
				adapter.notifyDataSetInvalidated();
			}
			if (dishs != null && dishs.size() != 0) {
				classTwoCates.addAll(dishs);
				adapter.notifyDataSetChanged();
				pageUtil.skipSuccess();
			}
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			super.onResponseFail(reason, e);
			// Both indicators are stopped, because either a pull-down or a pull-up may have
			// started the request.
			ToastUtil.Show(context, e);
			takeout_dish_refresh_listview.onPullDownRefreshComplete();
			takeout_dish_refresh_listview.onPullUpRefreshComplete();
		}

	}

	@Override
	public void onItemClick(int pos, String id) {
		// Set first, so any refresh triggered below requests the newly clicked category.
		catePos = pos;

		// Copies the live items into a separate list, reusing and clearing an earlier snapshot, so
		// the saved copy is not cleared along with classTwoCates.
		List<ClassTwoCate> old = dishMap.get(cateId);
		if (old == null) {
			old = new ArrayList<ClassTwoCate>();
		} else {
			old.clear();
		}
		old.addAll(classTwoCates);
		dishMap.put(cateId, old);
		pageMap.put(cateId, pageUtil.getCurrentPage());
		List<ClassTwoCate> dishs = dishMap.get(id);
		cateId = id;
		// A missing or empty snapshot means fetching page one; otherwise the items and page are
		// restored without a request.
		if (dishs == null || dishs.size() == 0) {
			takeout_dish_refresh_listview.doPullRefreshing(true, 100);
		} else {
			classTwoCates.clear();
			classTwoCates.addAll(dishs);
			// The saved page is restored with its items, so the next pull-up continues from where
			// that category left off.
			pageUtil.setCurrentPage(pageMap.get(id));
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}
		// Resets the has-more flag so pull-up loading is enabled again for the newly shown
		// category.
		takeout_dish_refresh_listview.setHasMoreData(true);

	}
}
