/*
 * Shows a paged list of gifts that can be bought with points, and links to the points history, the
 * exchange records and a points explanation page. The pull-down and pull-up callbacks set the page
 * number and then call initInfo, which posts the user id and page and appends the returned gifts
 * to a list that the adapter shares. Pull-down clears that list before reloading page 1; pull-up
 * keeps it and asks for the next page. Item clicks pass the gift at the clicked position to the
 * detail screen.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IntegeralShopAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.IntegeralShopEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 礼品列表
 */
public class IntegralShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context = this;
    private TextView my_scroll_left, my_scroll_text, my_scroll_right;
    private PullToRefreshListView gift_center_list_refresh_listview;
    private ListView listView;
    private IntegeralShopAdapter giftAdapter;
    /**
     * The adapter holds this same list object, so rows change by editing this list in place and
     * notifying the adapter, never by replacing it.
     */
    private List<IntegeralShopEntity.GiftCenterSonEntity> giftCenterSonList = new ArrayList<IntegeralShopEntity.GiftCenterSonEntity>();
    /**
     * One-based page number sent with each request: 1 after a pull-down, then 2, 3 and so on after
     * each pull-up.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop);
        initView();
        setListener();
        // The first load is started through the pull-to-refresh widget rather than by calling
        // initInfo directly.
        gift_center_list_refresh_listview.doPullRefreshing(true, 100);
    }

    private void initView() {
        my_scroll_left = (TextView) findViewById(R.id.my_scroll_left);
        my_scroll_text = (TextView) findViewById(R.id.my_scroll_text);
        my_scroll_right = (TextView) findViewById(R.id.my_scroll_right);
        gift_center_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.gift_center_list_refresh_listview);
        listView = gift_center_list_refresh_listview.getRefreshableView();

        listView.setId(7);
        gift_center_list_refresh_listview.setScrollLoadEnabled(true);
        gift_center_list_refresh_listview.setOnRefreshListener(this);
        giftAdapter = new IntegeralShopAdapter(this, giftCenterSonList);
        listView.setAdapter(giftAdapter);

    }

    private void setListener() {
        bindExit();
        setHeadName(R.string.wuye);
        setHeadTextClickR(R.string.integral_shop_sel, this);
        my_scroll_right.setOnClickListener(this);
        my_scroll_left.setOnClickListener(this);
        my_scroll_text.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Both callbacks that load data must set page first.
     */
    private void initInfo() {
        PRogDialog.showProgressDialog(context, "加载中......");
        AppAction.getInstance().postMall(context, ShopApplication.UserPF.readUserId(), page + "", new HttpResponseHandler() {

            @Override
            public void onResponseSuccess(int method, BaseJsonEntity baseJson) {
                // Both refresh states are ended because this same callback serves pull-down and
                // pull-up loads.
                gift_center_list_refresh_listview.onPullDownRefreshComplete();
                gift_center_list_refresh_listview.onPullUpRefreshComplete();

                IntegeralShopEntity giftCenterEntity = FastJsonUtils.parseObject(baseJson.getObj(), IntegeralShopEntity.class);
                // The points figure is read from stored user preferences, not from this response.
                my_scroll_text.setText(ShopApplication.UserPF.readUserPayPoint() + "积分");
                // A page with items is appended; an empty page ends paging, so after pages 1 and 2
                // return items, a pull-up to page 3 that comes back empty stops further pull-up
                // loads.
                if (!giftCenterEntity.getMall_list().isEmpty()) {
                    giftCenterSonList.addAll(giftCenterEntity.getMall_list());
                    giftAdapter.notifyDataSetChanged();
                } else {
                    gift_center_list_refresh_listview.setHasMoreData(false);
                }
            }

            @Override
            public void onResponseFail(Throwable reason, String errorMsg) {
                gift_center_list_refresh_listview.onPullDownRefreshComplete();
                gift_center_list_refresh_listview.onPullUpRefreshComplete();
                // A failed request also stops pull-up loading until the next pull-down resets the
                // list.
                gift_center_list_refresh_listview.setHasMoreData(false);
                Toast.makeText(IntegralShopActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseFinish() {
                PRogDialog.ProgressDialogDismiss();
                // Runs after success or failure, so the progress dialog is dismissed in both
                // cases.
                gift_center_list_refresh_listview.setLastUpdatedLabel(new Date().toLocaleString());
            }

        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        // The list is cleared before the request so page 1 does not stack on rows that are already
        // shown.
        giftCenterSonList.clear();
        giftAdapter.notifyDataSetInvalidated();
        initInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request, so a pull-up from page 2 asks for page 3.
        page++;
        initInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(context, IntegralDetailActivity.class);
        // The position is used directly as an index into giftCenterSonList, so list rows must
        // match its order one to one.
        i.putExtra("detail", giftCenterSonList.get(position));
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.my_scroll_left:
                intent.setClass(this, PointListActivity.class);
                startActivity(intent);
                break;

            // Tapping the points text opens the same screen as the left label.
            case R.id.my_scroll_text:
                intent.setClass(this, PointListActivity.class);
                startActivity(intent);
                break;

            case R.id.my_scroll_right:
                Intent e = new Intent(context, ExchangeRecordActivity.class);
                startActivity(e);
                break;

            // This id is the header's right-hand text, which setHeadTextClickR registers with this
            // listener.
            case R.id.right:
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("WEB_TITLE", "积分说明");
                intent.putExtra("WEB_URL", "yz_integral_message");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
