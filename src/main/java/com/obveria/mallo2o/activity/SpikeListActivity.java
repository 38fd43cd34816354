/*
 * Loads a paged list of SpikeListEntity items through AppAction.getSpikelist and shows them in a
 * grid placed as the header of a pull-to-refresh ListView. The page field holds the page number of
 * the latest request. The shared PostListData handler uses it to decide whether a response
 * replaces or extends listEntities, which SpikGridAdapter reads. initInfo sends the first request,
 * and the pull-down and pull-up callbacks send later ones.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexGridAdapter;
import com.obveria.mallo2o.adapter.SpikGridAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SpikeListEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Seckill list screen: items appear in a header grid, and the local page counter takes its
 * pages from UtilPage.
 */
public class SpikeListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private Context context = this;
    private IndexGridAdapter adapter;
    private LinearLayout head_layout;
    private ListView listView;
    private PostListData postListData;
    private PullToRefreshListView index_list_refresh_listview;
    private UtilPage pageUtil;
    private ImageView img;
    private GridView gridView;
    private List<SpikeListEntity> listEntities;
    private SpikGridAdapter spikGridAdapter;
    /**
     * Page number of the latest request. It starts at 1, and onResponseSuccess compares it with 1
     * to decide whether to clear the grid first.
     */
    private int page = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spike_list);

        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        head_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_spike_list_great, null);
        gridView = (GridView) head_layout.findViewById(R.id.spike_list_grid);
        index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.spike_grid_view_refresh_listview);
        listView = index_list_refresh_listview.getRefreshableView();
        listView.setId(17);
        // No item click listener is set on the grid or the list anywhere in this class.
        listView.addHeaderView(head_layout);
    }

    private void initInfo() {
        bindExit();
        setHeadName("加载中...");
        pageUtil = new UtilPage();
        postListData = new PostListData();
        listEntities = new ArrayList<SpikeListEntity>();
        spikGridAdapter = new SpikGridAdapter(context, listEntities);
        gridView.setAdapter(spikGridAdapter);
        adapter = new IndexGridAdapter(SpikeListActivity.this);
        listView.setAdapter(adapter);
        // This first request uses getFirstPage but leaves page at its initial value of 1.
        AppAction.getInstance().getSpikelist(SpikeListActivity.this, pageUtil.getFirstPage(), postListData);
    }

    private void initLis() {
        index_list_refresh_listview.setOnRefreshListener(this);
        index_list_refresh_listview.setScrollLoadEnabled(true);
        index_list_refresh_listview.setPullRefreshEnabled(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down does not clear listEntities here. Clearing waits for the success handler and
        // happens when page is 1, so the old items stay visible while loading.
        page = pageUtil.getFirstPage();
        AppAction.getInstance().getSpikelist(SpikeListActivity.this, page, postListData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // UtilPage moves on only after a successful response, so a failed load asks for the same
        // page next time.
        page = pageUtil.getNextPage();
        AppAction.getInstance().getSpikelist(SpikeListActivity.this, page, postListData);
    }

    private void setLastUpdateTime(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }

    /**
     * 获取秒杀列表
     */
    private class PostListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<SpikeListEntity> list = FastJsonUtils.getObjectsList(baseJson.getObj(), SpikeListEntity.class);
            // The title is taken from the "cate_title" extra on each success.
            setHeadName(getIntent().getStringExtra("cate_title"));
            // Whether a response replaces or extends the grid depends only on the requested page
            // number. With 10 items listed, an 8-item response leaves 8 when page is 1 and 18 when
            // page is 2.
            if(page == 1){
                listEntities.clear();
                spikGridAdapter.notifyDataSetChanged();
            }
            if (!list.isEmpty()) {
                listEntities.addAll(list);
                spikGridAdapter.notifyDataSetChanged();
            } else {
                // An empty page stops scroll loading. If page is 1 the grid has also just been
                // cleared, so it ends up empty.
                index_list_refresh_listview.setHasMoreData(false);
            }
            // Both indicators are ended whether or not the page had items.
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
            pageUtil.skipSuccess();
        }

        /**
         * On failure listEntities is untouched and skipSuccess is not called.
         */
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            ToastUtils.show(SpikeListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

    }
}
