/*
 * Shows the products of the special whose id is in the "special_id" extra. The products sit in a
 * grid inside the header of a pull-to-refresh ListView, with a banner image above them. initInfo
 * sends the first request directly, pull-down clears listEntities and requests the first page
 * again, and pull-up requests the next page, all through AppAction with one PostListData handler.
 * That handler loads the banner, sets the title, appends products for the grid's
 * SpecialListAdapter and ends the refresh indicators. Tapping a grid product opens
 * GoodsDetailsWebActivity with its name and message URL.
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.UtilPage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexGridAdapter;
import com.obveria.mallo2o.adapter.SpecialListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SpecialListEntity;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpecialListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView index_list_refresh_listview;
    private ListView listView;
    private GridView gridView;
    private LinearLayout head_layout;
    private ImageView img;
    /**
     * Set on listView in initInfo. The products are not passed to it; they reach the screen
     * through indexListAdapter on the header grid.
     */
    private IndexGridAdapter adapter;
    /**
     * Products shown in the header grid. Cleared on pull-down and extended by each successful
     * page.
     */
    private List<SpecialListEntity.ListEntity> listEntities = new ArrayList<SpecialListEntity.ListEntity>();
    private PostListData postListData;
    /**
     * Set on the header gridView, not on listView, and reads listEntities directly.
     */
    private SpecialListAdapter indexListAdapter;
    private UtilPage pageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        initView();
        initInfo();
        initLis();

    }

    private void initView() {
        // Inflated without a parent, so the header is attached only by the later addHeaderView
        // call.
        head_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_special_list_top, null);
        img = (ImageView) head_layout.findViewById(R.id.img);
        int width = ScreenUtils.getScreenWidth(SpecialListActivity.this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The banner height is a third of the screen width, using integer division. For example, a
        // 1080-pixel-wide screen gives a 360-pixel banner, and a 1000-pixel screen gives 333.
        linearParams.height = width / 3;
        img.setLayoutParams(linearParams);

        // The grid lives inside the header, so it scrolls together with the list.
        gridView = (GridView) head_layout.findViewById(R.id.gridView1);
        index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
        listView = index_list_refresh_listview.getRefreshableView();
        listView.setId(17);
        // The header view is added before setAdapter is called in initInfo. It is not a selectable
        // row, so a tap on the banner is no item click.
        listView.addHeaderView(head_layout, null, false);

    }

    private void initInfo() {
        bindExit();
        // Placeholder title, replaced by the "special_name" extra only after a successful
        // response.
        setHeadName("载入中...");
        pageUtil = new UtilPage();
        postListData = new PostListData();

        indexListAdapter = new SpecialListAdapter(SpecialListActivity.this, listEntities);
        gridView.setAdapter(indexListAdapter);
        adapter = new IndexGridAdapter(SpecialListActivity.this);
        listView.setAdapter(adapter);

        // The first page is requested here directly, not through the refresh listener set later in
        // initLis.
        AppAction.getInstance().getSpecialList(SpecialListActivity.this, getIntent().getStringExtra("special_id"), pageUtil.getFirstPage(), postListData);
    }

    private void initLis() {
        gridView.setOnItemClickListener(this);
        // Both the grid and the list share this click handler; only the grid has clickable items,
        // as the list's header is not selectable and its own adapter has no rows.
        listView.setOnItemClickListener(this);
        index_list_refresh_listview.setOnRefreshListener(this);
        index_list_refresh_listview.setScrollLoadEnabled(true);
        index_list_refresh_listview.setPullRefreshEnabled(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing first makes the success handler's addAll act as a replace for page one.
        listEntities.clear();
        indexListAdapter.notifyDataSetChanged();
        AppAction.getInstance().getSpecialList(SpecialListActivity.this, getIntent().getStringExtra("special_id"), pageUtil.getFirstPage(), postListData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Products of the next page are appended after those already in the grid.
        AppAction.getInstance().getSpecialList(SpecialListActivity.this, getIntent().getStringExtra("special_id"), pageUtil.getNextPage(), postListData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives the product's name as "title" and its URL as "message_url".
        Intent intentDetail = new Intent(SpecialListActivity.this, GoodsDetailsWebActivity.class);
        // The position is used as an index into listEntities; only grid items reach here.
        intentDetail.putExtra("title", listEntities.get(position).getGoods_name());
        intentDetail.putExtra("message_url", listEntities.get(position).getMessage_url());
        startActivity(intentDetail);
    }

    /**
     * 设置下拉时间
     */
    private void setLastUpdateTime(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }

    private class PostListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            // The payload is one SpecialListEntity object. Its img feeds the banner, and
            // getProduct_list() holds this page's products.
            SpecialListEntity list = FastJsonUtils.parseObject(baseJson.getObj(), SpecialListEntity.class);
            // The banner is reloaded on every successful page, pull-up pages included, using the
            // display options from ImageLoaderUtil.getPoints().
            ImageLoader.getInstance().displayImage(list.getImg(), img, ImageLoaderUtil.getPoints());
            // The title comes from the intent, not from the response.
            setHeadName(getIntent().getStringExtra("special_name"));
            // An empty product page stops scroll loading; both refresh states are marked complete.
            if (!list.getProduct_list().isEmpty()) {
                listEntities.addAll(list.getProduct_list());
                indexListAdapter.notifyDataSetChanged();
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
            } else {
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
                index_list_refresh_listview.setHasMoreData(false);
            }
            // Runs for empty pages too, but not on failure.
            pageUtil.skipSuccess();
        }

        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // On failure the products stay and the message e is shown. The title is set only on
            // success, so it still reads "载入中..." if the first load fails.
            ToastUtils.show(SpecialListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

    }
}
