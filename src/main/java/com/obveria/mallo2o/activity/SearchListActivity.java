/*
 * Shows search results for the keyword in the "key" extra as a pull-to-refresh list that loads
 * page by page, and opens a goods detail screen when a row is tapped. Pull-down clears the shared
 * listEntities list and asks AppAction for the first page, and pull-up asks for the next page.
 * Both requests use the single PostListData handler, which appends each returned page to
 * listEntities for SearchListAdapter and ends the refresh indicators. UtilPage supplies the page
 * numbers, and skipSuccess is called on it after each successful response.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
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
import com.obveria.mallo2o.adapter.SearchListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SearchListEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private Context context = this;
    /**
     * Rows shown by searchListAdapter. The adapter holds this same list object, so the list is
     * changed in place and is never reassigned after initInfo.
     */
    private List<SearchListEntity> listEntities;
    private ListView listView;
    private SearchListAdapter searchListAdapter;
    private PullToRefreshListView index_list_refresh_listview;
    /**
     * One handler instance serves both first-page and next-page requests.
     */
    private PostListData postListData;
    private UtilPage pageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first, because initInfo sets the adapter on the listView that initView
        // looks up.
        initView();
        initInfo();
        initLis();
        // initInfo sends no request, so the first load comes from this programmatic pull-down. It
        // reaches onPullDownToRefresh only because initLis has already registered this activity as
        // the refresh listener.
        index_list_refresh_listview.doPullRefreshing(true, 100);
    }

    private void initView() {
        index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
        listView = index_list_refresh_listview.getRefreshableView();
        listView.setId(16);
    }

    private void initInfo() {
        bindExit();
        setHeadName(R.string.search_title);
        pageUtil = new UtilPage();
        listEntities = new ArrayList<>();
        postListData = new PostListData();
        searchListAdapter = new SearchListAdapter(SearchListActivity.this, listEntities);
        listView.setAdapter(searchListAdapter);
    }

    private void initLis() {
        index_list_refresh_listview.setOnRefreshListener(this);
        index_list_refresh_listview.setScrollLoadEnabled(true);
        index_list_refresh_listview.setPullRefreshEnabled(true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing before the request makes the success handler's addAll act as a replace for page
        // one. Notifying at once empties the visible list while the request runs.
        listEntities.clear();
        searchListAdapter.notifyDataSetChanged();
        // The keyword is read from the intent on every call, so pull-down and pull-up always
        // search the same term. A missing extra is passed on as null.
        AppAction.getInstance().getSearchList(SearchListActivity.this, getIntent().getStringExtra("key"), pageUtil.getFirstPage(), postListData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Results of the next page are appended below the rows already listed.
        AppAction.getInstance().getSearchList(SearchListActivity.this, getIntent().getStringExtra("key"), pageUtil.getNextPage(), postListData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intentDetail = new Intent(SearchListActivity.this, GoodsDetailsWebActivity.class);
        // This list has no header view, so position indexes listEntities directly. For example,
        // tapping the third row opens listEntities.get(2).
        intentDetail.putExtra("title", listEntities.get(position).getGoods_name());
        intentDetail.putExtra("message_url", listEntities.get(position).getMessage_url());
        startActivity(intentDetail);
    }

    /**
     * 设置下拉时间
     */
    private void setLastUpdateTime(Date data) {
        // The label shows the local time of the last response in 24-hour form; a response at
        // 14:05:09 gives "14:05:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }

    private class PostListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            // The payload in getObj() is parsed as a JSON array of SearchListEntity.
            List<SearchListEntity> list = FastJsonUtils.getObjectsList(baseJson.getObj(), SearchListEntity.class);
            // An empty page turns off further scroll loading; the "nothing found" toast shows only
            // when no results are listed.
            if (!list.isEmpty()) {
                listEntities.addAll(list);
                searchListAdapter.notifyDataSetChanged();
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
            } else {
                if (listEntities.isEmpty()) {
                    ToastUtil.Show(context, "抱歉！为搜索到商品，请试试其他关键字搜索。。");
                }
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
                index_list_refresh_listview.setHasMoreData(false);
            }
            // Also runs for an empty page, but never on failure.
            pageUtil.skipSuccess();
        }

        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // On failure the rows already listed stay, and the message e is shown. Both indicators
            // are ended so the list can be pulled again.
            ToastUtils.show(SearchListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

        @Override
        public void onResponseFinish() {
            super.onResponseFinish();
        }
    }
}
