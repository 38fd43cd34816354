/*
 * Shows the user's favorites as two pull-to-refresh lists, one for goods and one for shops, with
 * one visible at a time and tab views switching between them. Each list has its own anonymous
 * refresh listener, page counter, entity list and response handler. Goods go through
 * AppAction.postMyCollect and PostListData; shops go through postMyCollectShop and
 * PostShopsListData. Tapping a row opens goods details or the shop page. A long press asks for
 * confirmation, deletes the favorite on the server, and removes the row only after success. Both
 * lists load in onCreate and again in onResume.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.obveria.mallo2o.adapter.CollectListAdapter;
import com.obveria.mallo2o.adapter.CollectShopListAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.CollectListEntity;
import com.obveria.mallo2o.entity.CollectShopEntity;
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
 * 收藏列表
 *
 */
public class CollectListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Goods favorites list. It starts hidden because the shop tab is the one selected at first.
     */
    private PullToRefreshListView index_list_refresh_listview;
    /**
     * Shop favorites list, the one visible when the screen opens.
     */
    private PullToRefreshListView index_list_refresh_listview1;
    private ListView listView;
    private ListView listView2;
    private CollectListAdapter searchListAdapter;
    private CollectShopListAdapter collectShopListAdapter;
    /**
     * Backs searchListAdapter. PostListData, the goods delete callback and onClick all change it.
     */
    private List<CollectListEntity> listEntities;
    /**
     * Backs collectShopListAdapter. PostShopsListData, the shop delete callback and onClick all
     * change it.
     */
    private List<CollectShopEntity> collectShopEntities;

    /**
     * Set to this when the object is built, so anonymous listeners can pass it without the
     * outer-class prefix.
     */
    private Context context = this;


    /**
     * Each list keeps its own page counter: pageUtil for goods, shopPageUtil for shops.
     */
    private UtilPage pageUtil;
    private UtilPage shopPageUtil;
    private PostListData postListData;
    private PostShopsListData postShopsListData;
    private TextView my_collect_pin_all, my_collect_shop_refund;
    private Boolean ispin = true;
    /**
     * The tab view currently marked as selected. onClick moves that mark from this view to the
     * clicked one.
     */
    private View selectView;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initView();
        initInfo();
        initLis();
        // Both lists are loaded at start, including the goods list, which is hidden.
        index_list_refresh_listview.doPullRefreshing(true, 100);
        index_list_refresh_listview1.doPullRefreshing(true, 100);
    }

    private void initView() {
        index_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview);
        index_list_refresh_listview1 = (PullToRefreshListView) findViewById(R.id.index_list_refresh_listview1);
        listView2 = index_list_refresh_listview1.getRefreshableView();
        listView = index_list_refresh_listview.getRefreshableView();
        // Only the shop list is left visible, which matches the shop tab being set as selectView
        // in initInfo.
        index_list_refresh_listview.setVisibility(View.GONE);
        listView.setId(5);
        listView2.setId(20);
        my_collect_pin_all = (TextView) findViewById(R.id.my_collect_pin_all);
        my_collect_shop_refund = (TextView) findViewById(R.id.my_collect_shop_refund);
        back = (ImageView) findViewById(R.id.window_head_left_image);
    }

    private void initInfo() {
        back.setImageResource(R.drawable.head_return_btn);
        pageUtil = new UtilPage();
        shopPageUtil = new UtilPage();
        listEntities = new ArrayList<CollectListEntity>();
        postListData = new PostListData();
        postShopsListData = new PostShopsListData();
        searchListAdapter = new CollectListAdapter(this, listEntities);
        listView.setAdapter(searchListAdapter);

        // The shop tab starts selected, which matches the list that initView left visible.
        selectView = my_collect_shop_refund;
        selectView.setSelected(true);

        collectShopEntities = new ArrayList<CollectShopEntity>();
        collectShopListAdapter = new CollectShopListAdapter(this,
                collectShopEntities, 0);
        listView2.setAdapter(collectShopListAdapter);
    }

    private void initLis() {
        index_list_refresh_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down on the goods list asks for the first page. PostListData treats
                        // that page as a reset of the list.
                        AppAction.getInstance().postMyCollect(context,
                                pageUtil.getFirstPage(), postListData);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Scrolling to the end asks for the next goods page, and the same handler
                        // appends it below the current rows.
                        AppAction.getInstance().postMyCollect(context,
                                pageUtil.getNextPage(), postListData);
                    }
                });
        index_list_refresh_listview.setScrollLoadEnabled(true);
        index_list_refresh_listview.setPullRefreshEnabled(true);


        index_list_refresh_listview1.setScrollLoadEnabled(true);
        index_list_refresh_listview1.setPullRefreshEnabled(true);
        index_list_refresh_listview1
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down on the shop list asks for the first page through
                        // postMyCollectShop, counted on shopPageUtil.
                        AppAction.getInstance().postMyCollectShop(context,
                                shopPageUtil.getFirstPage(), postShopsListData);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        AppAction.getInstance().postMyCollectShop(context,
                                shopPageUtil.getNextPage(), postShopsListData);
                    }
                });
        index_list_refresh_listview1.setScrollLoadEnabled(true);
        index_list_refresh_listview1.setPullRefreshEnabled(true);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        // Tapping a shop row opens the shop page. All five extras come from the tapped
        // CollectShopEntity, and the phone number goes under the key "tell".
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
                Intent intentShop = new Intent(context,
                        MerchantDetailsShopActivity.class);
                intentShop.putExtra("shop_id", collectShopEntities.get(position).getShop_id());
                intentShop.putExtra("shop_img", collectShopEntities.get(position).getShop_img());
                intentShop.putExtra("shop_name", collectShopEntities.get(position).getShop_name());
                intentShop.putExtra("shop_address", collectShopEntities.get(position).getShop_address());
                intentShop.putExtra("tell", collectShopEntities.get(position).getShop_tel());
                startActivity(intentShop);
            }
        });

        listView2
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, final int position, long rowId) {
                        // The shop and its id are captured before the dialog opens; that shop is
                        // the row removed later.
                        final String id = collectShopEntities.get(position).getShop_id();
                        final CollectShopEntity shop = collectShopEntities.get(position);
                        // The delete request starts only from the positive button. The negative
                        // button closes the dialog without sending anything.
                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("确定删除当前收藏？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                PRogDialog.showProgressDialog(
                                                        CollectListActivity.this,
                                                        "删除中......");
                                                // The shop delete sends the stored user id together
                                                // with the shop id.
                                                AppAction
                                                        .getInstance()
                                                        .getDelCollectShop(context,
                                                                ShopApplication.UserPF
                                                                        .readUserId(), id, new HttpResponseHandler() {
                                                            @Override
                                                            public void onResponseSuccess(
                                                                    int code,
                                                                    BaseJsonEntity baseJson) {
                                                                ToastUtil.Show(
                                                                        context,
                                                                        baseJson.getMessage());
                                                                // Removes the shop captured at long-press time, not
                                                                // a position, as the list may have been reloaded
                                                                // while the request was in flight.
                                                                collectShopEntities
                                                                        .remove(shop);
                                                                collectShopListAdapter
                                                                        .notifyDataSetChanged();

                                                            }

                                                            @Override
                                                            public void onResponseFinish() {
                                                                // Dismisses the progress dialog in onResponseFinish
                                                                // so it also closes when the request fails.
                                                                PRogDialog
                                                                        .ProgressDialogDismiss();
                                                            }
                                                        });
                                            }
                                        }).setNegativeButton("取消", null)
                                .create().show();
                        // Returning true consumes the long press, so no item click follows it.
                        return true;
                    }
                });
        my_collect_pin_all.setOnClickListener(this);
        my_collect_shop_refund.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * The activity's own refresh callbacks do nothing. initLis gives each list its own anonymous
     * listener, and those listeners receive the refreshes.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        // A goods row opens the web detail page, with the goods name as the title and the goods
        // message_url as the page address.
        Intent intentDetail = new Intent(this, GoodsDetailsWebActivity.class);
        intentDetail
                .putExtra("title", listEntities.get(position).getGoods_name());
        intentDetail.putExtra("message_url", listEntities.get(position)
                .getMessage_url());
        startActivity(intentDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both lists from page one each time the activity comes to the foreground,
        // including the first time, right after onCreate.
        index_list_refresh_listview.doPullRefreshing(true, 100);
        index_list_refresh_listview1.doPullRefreshing(true, 100);
    }

    /**
     * Handles goods favorites pages. Page 1 replaces the list, even when it is empty, and later
     * pages are added to the end. An empty later page stops further scroll loading.
     */
    private class PostListData extends HttpResponseHandler {
        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<CollectListEntity> list = FastJsonUtils.getObjectsList(
                    baseJson.getObj(), CollectListEntity.class);
            // Traced with current page 2: ten rows are appended below the existing ones, while no
            // rows keep the shown list and stop scroll loading.
            if (pageUtil.getCurrentPage() == 1 || !list.isEmpty()) {
                if (pageUtil.getCurrentPage() == 1) {
                    listEntities.clear();
                }
                listEntities.addAll(list);
                searchListAdapter.notifyDataSetChanged();
                // Both refresh states end here because this one handler serves both pull-down and
                // scroll-to-end on the goods list.
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.onPullUpRefreshComplete();
            } else {
                index_list_refresh_listview.onPullDownRefreshComplete();
                index_list_refresh_listview.setHasMoreData(false);
            }
            // Moves the goods page counter forward only after success.
            pageUtil.skipSuccess();
        }

        // 重写父类方法
        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // The failure text e is shown as a toast, and both refresh states end so the list can
            // be pulled again.
            ToastUtils.show(CollectListActivity.this, e);
            index_list_refresh_listview.onPullDownRefreshComplete();
            index_list_refresh_listview.onPullUpRefreshComplete();
        }

        @Override
        public void onResponseFinish() {
            super.onResponseFinish();
        }
    }

    /**
     * Handles shop favorites pages. Page 1 replaces the list, even when it is empty; a later page
     * is added to the end, and an empty one stops further scroll loading.
     */
    private class PostShopsListData extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            // This sets the goods list's label even though the response is for shops; see
            // setLastUpdateTime.
            setLastUpdateTime(new Date());
            List<CollectShopEntity> list = FastJsonUtils.getObjectsList(
                    baseJson.getObj(), CollectShopEntity.class);
            // An empty first page still clears the list.
            if (shopPageUtil.getCurrentPage() == 1 || !list.isEmpty()) {
                if (shopPageUtil.getCurrentPage() == 1) {
                    collectShopEntities.clear();
                }
                collectShopEntities.addAll(list);
                collectShopListAdapter.notifyDataSetChanged();
                // Both refresh states end here because this handler serves both pull-down and
                // scroll-to-end on the shop list.
                index_list_refresh_listview1.onPullDownRefreshComplete();
                index_list_refresh_listview1.onPullUpRefreshComplete();
            } else {
                index_list_refresh_listview1.onPullDownRefreshComplete();
                index_list_refresh_listview1.setHasMoreData(false);
            }
            // skipSuccess is called after empty and non-empty pages alike, the same as in
            // PostListData.
            shopPageUtil.skipSuccess();
        }

        // 重写父类方法
        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // Shows the failure text e and ends both refresh states on the shop list only.
            ToastUtils.show(CollectListActivity.this, e);
            index_list_refresh_listview1.onPullDownRefreshComplete();
            index_list_refresh_listview1.onPullUpRefreshComplete();
        }

        @Override
        public void onResponseFinish() {
            super.onResponseFinish();
        }
    }

    /**
     * Formats a 24-hour HH:mm:ss time in the default time zone, for example 09:30:00. It always
     * writes to the goods list's label, including when a shop page arrives.
     */
    private void setLastUpdateTime(Date data) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long rowId) {
        // The server call uses the favorite's collect id. Both values are read now, before the
        // dialog opens, and the entity is kept for removing the row later.
        final String id = listEntities.get(position).getCollect_id();
        final CollectListEntity goods = listEntities.get(position);
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除当前收藏？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                PRogDialog.showProgressDialog(
                                        CollectListActivity.this, "删除中......");
                                // Unlike the shop delete, this request passes only the collect id
                                // and no user id.
                                AppAction.getInstance().postDelCollect(
                                        CollectListActivity.this, id,
                                        new HttpResponseHandler() {
                                            @Override
                                            public void onResponseSuccess(
                                                    int code,
                                                    BaseJsonEntity baseJson) {
                                                ToastUtil
                                                        .Show(CollectListActivity.this,
                                                                baseJson.getMessage());
                                                // Removes the goods captured at long-press time
                                                // once the server confirms the delete.
                                                listEntities.remove(goods);
                                                searchListAdapter
                                                        .notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onResponseFail(
                                                    BaseJsonEntity baseJson) {
                                                // On a failed delete, the server's message is shown
                                                // and the row stays in the list.
                                                ToastUtil
                                                        .Show(CollectListActivity.this,
                                                                baseJson.getMessage());
                                                super.onResponseFail(baseJson);
                                            }

                                            @Override
                                            public void onResponseFinish() {
                                                // The progress dialog is dismissed in
                                                // onResponseFinish so it closes after both success
                                                // and failure.
                                                PRogDialog
                                                        .ProgressDialogDismiss();
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", null).create().show();
        // Returning true consumes the long press, so onItemClick does not run for the same touch.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen. Each tab makes its own list visible, hides the other
        // list, and sets text colors, with red marking the active tab.
        switch (v.getId()) {
            case R.id.window_head_left_image:
                finish();
                break;
            case R.id.my_collect_shop_refund:
                ispin = false;
                index_list_refresh_listview1.setVisibility(View.VISIBLE);
                index_list_refresh_listview.setVisibility(View.GONE);
                // The goods entities are cleared, and the now hidden goods list is refreshed from
                // page one, so it reloads while the shop tab is showing.
                listEntities.clear();
                index_list_refresh_listview.doPullRefreshing(true, 100);

                my_collect_shop_refund.setTextColor(getResources().getColor(
                        R.color.red));
                my_collect_pin_all.setTextColor(getResources().getColor(
                        R.color.black));
                break;
            case R.id.my_collect_pin_all:
                ispin = true;
                index_list_refresh_listview.setVisibility(View.VISIBLE);
                index_list_refresh_listview1.setVisibility(View.GONE);
                // Mirrors the shop case: the shop entities are cleared and the hidden shop list
                // reloads from page one.
                collectShopEntities.clear();
                index_list_refresh_listview1.doPullRefreshing(true, 100);
                my_collect_shop_refund.setTextColor(getResources().getColor(
                        R.color.black));
                my_collect_pin_all.setTextColor(getResources().getColor(
                        R.color.red));
                break;
        }
        // Runs after every case, the back button included, and moves the selected state from the
        // old view to the clicked one.
        selectView.setSelected(false);
        selectView = v;
        selectView.setSelected(true);
    }
}
