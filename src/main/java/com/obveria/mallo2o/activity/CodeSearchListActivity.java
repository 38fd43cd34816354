/*
 * Shows the goods that match a scanned code as a paged pull-to-refresh list, and opens a goods
 * detail page when a row is tapped. Pulling down clears the list and asks AppAction.postSWEEP for
 * the first page, with PostListData as the callback. Scrolling to the end asks for the next page,
 * with MovePostListData as the callback. Both handlers append to listEntities, the same list the
 * adapter reads, and then notify the adapter. Every request sends the code string that the
 * launching intent carries under "number".
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;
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

/**
 * 二维码搜索列表
 *
 */
public class CodeSearchListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Wraps listView. The response handlers end its refresh states and set its has-more flag and
     * its last-updated label.
     */
    private PullToRefreshListView index_list_refresh_listview;
    private ListView listView;
    /**
     * Empty-state view. It is shown only when the first page comes back with no rows.
     */
    private LinearLayout null_obj;
    private SearchListAdapter searchListAdapter;
    /**
     * The adapter was built on this same list, so changes made here appear once
     * notifyDataSetChanged is called.
     */
    private List<SearchListEntity> listEntities;
    private UtilPage pageUtil;
    private PostListData postListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_search_list);
        // initView must run first, because initInfo sets the adapter on listView and initLis
        // attaches listeners to the views that initView found.
        initView();
        initInfo();
        initLis();
        // Starts a pull-down refresh from code after the listener is attached, so the first page
        // loads as soon as the screen opens.
        index_list_refresh_listview.doPullRefreshing(true, 100);
    }

    private void initView() {
        null_obj = (LinearLayout) findViewById(R.id.null_obj);
        index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
        listView = index_list_refresh_listview.getRefreshableView();
        listView.setId(4);
    }

    private void initInfo() {
        bindExit();
        setHeadName(R.string.codesearch_title);
        pageUtil = new UtilPage();
        listEntities = new ArrayList<SearchListEntity>();
        postListData = new PostListData();
        movePostListData = new MovePostListData();
        searchListAdapter = new SearchListAdapter(this, listEntities);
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
        // Clearing here, before the request, lets PostListData simply append, so the first page
        // replaces whatever was on screen.
        listEntities.clear();
        searchListAdapter.notifyDataSetChanged();
        AppAction.getInstance().postSWEEP(this,getIntent().getStringExtra("number"),pageUtil.getFirstPage(), postListData);
    }

    private MovePostListData movePostListData;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is cleared here, so MovePostListData appends the next page below the rows
        // already shown.
        AppAction.getInstance().postSWEEP(this,getIntent().getStringExtra("number"),pageUtil.getNextPage(), movePostListData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        Intent intentDetail = new Intent(this, GoodsDetailsWebActivity.class);
        intentDetail
                .putExtra("title", listEntities.get(position).getGoods_name());
        intentDetail.putExtra("message_url", listEntities.get(position)
                .getMessage_url());
        startActivity(intentDetail);
    }

    private class MovePostListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<SearchListEntity> list = FastJsonUtils
                    .getObjectsList(baseJson.getObj(), SearchListEntity.class);
            // A non-empty page is appended and both refresh states end. An empty page ends only
            // the pull-down state and stops further scroll loading.
            if (!list.isEmpty()) {
                listEntities.addAll(list);
                searchListAdapter.notifyDataSetChanged();
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
            } else {
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.setHasMoreData(false);
            }
            // skipSuccess is called after empty pages too, unlike in PostListData, where it runs
            // only when rows arrived.
            pageUtil.skipSuccess();
        }

        // 重写父类方法
        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            ToastUtils.show(CodeSearchListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

        @Override
        public void onResponseFinish() {
            super.onResponseFinish();
        }
    }

    private class PostListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<SearchListEntity> list = FastJsonUtils
                    .getObjectsList(baseJson.getObj(), SearchListEntity.class);
            // An empty first page hides the whole list and shows null_obj instead. Nothing in this
            // class makes the list visible again.
            if (!list.isEmpty()) {
                listEntities.addAll(list);
                searchListAdapter.notifyDataSetChanged();
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
                pageUtil.skipSuccess();
            } else {
                index_list_refresh_listview.setVisibility(View.GONE);
                null_obj.setVisibility(View.VISIBLE);
            }
        }

        // 重写父类方法
        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // The failure text e becomes the toast. Both refresh states end, so neither indicator
            // is left running.
            ToastUtils.show(CodeSearchListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

        @Override
        public void onResponseFinish() {
            super.onResponseFinish();
        }
    }

    private void setLastUpdateTime(Date data) {
        // Formats a 24-hour time of day in the default time zone, for example 14:05:09, with no
        // date part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }
}
