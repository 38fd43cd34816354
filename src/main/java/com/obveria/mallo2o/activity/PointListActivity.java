/*
 * Shows the user's point records in a list that reloads on pull-down and loads more on pull-up or
 * scroll. Both gestures call initInfo with a page number from UtilPage. On a successful reply the
 * rows are appended to pointList, which the adapter shares and shows. A reload clears that list
 * first, and an empty or failed reply marks the list as having no more data.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.PointRecordAdapter;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.PointEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private Context context = this;
    private PullToRefreshListView point_list_refresh_listview;
    private ListView listView;
    private List<PointEntity> pointList = new ArrayList<PointEntity>();
    private PointRecordAdapter adapter;
    /**
     * getFirstPage and getNextPage supply the page numbers sent to the server; skipSuccess is
     * called only after a page returns rows.
     */
    private UtilPage pageUtil = new UtilPage(); //分页初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        initView();
        // Starts a pull-down refresh from code, so the first page loads through
        // onPullDownToRefresh exactly as if the user had pulled.
        point_list_refresh_listview.doPullRefreshing(true, 100);
    }

    /**
     * 初始化view
     */
    private void initView() {
        bindExit();
        setHeadName("积分记录");
        point_list_refresh_listview = (PullToRefreshListView) findViewById(R.id.point_list_refresh_listview);
        point_list_refresh_listview.setScrollLoadEnabled(true);//开启滑动自动加载
        point_list_refresh_listview.setPullRefreshEnabled(true);//开启下拉刷新
        point_list_refresh_listview.setOnRefreshListener(this);
        listView = point_list_refresh_listview.getRefreshableView();
        listView.setId(12);
        adapter = new PointRecordAdapter(context, pointList);
        listView.setAdapter(adapter);
    }

    private void initInfo(String number) {
        PRogDialog.showProgressDialog(context, "加载中......");
        // number is the page number as a string; the user id is read from the stored user
        // preferences on each request.
        AppAction.getInstance().postPointList(context, ShopApplication.UserPF.readUserId(), number,
                new HttpResponseHandler() {

                    @Override
                    public void onResponseSuccess(int stateCode, BaseJsonEntity obj) {
                        // Both completion calls are made whichever gesture started the request, so
                        // either indicator is reset.
                        point_list_refresh_listview.onPullDownRefreshComplete();
                        point_list_refresh_listview.onPullUpRefreshComplete();
                        List<PointEntity> list = FastJsonUtils.getObjectsList(obj.getObj(), PointEntity.class);
                        // An empty page appends nothing and does not advance pageUtil, and
                        // setHasMoreData(false) stops further loading at the bottom.
                        if (!list.isEmpty()) {
                            pointList.addAll(list);
                            adapter.notifyDataSetChanged();
                            pageUtil.skipSuccess();
                        } else {
                            point_list_refresh_listview.setHasMoreData(false);
                        }
                    }

                    @Override
                    public void onResponseFail(Throwable e, String errMsg) {
                        point_list_refresh_listview.onPullDownRefreshComplete();
                        point_list_refresh_listview.onPullUpRefreshComplete();
                        // A failure also stops further loading and shows the server's or network's
                        // message as a toast.
                        point_list_refresh_listview.setHasMoreData(false);
                        ToastUtil.Show(context, errMsg);

                    }

                    @Override
                    public void onResponseFinish() {
                        // Stamps the time of the last update and closes the dialog opened at the
                        // start of initInfo.
                        point_list_refresh_listview.setLastUpdatedLabel(new Date().toLocaleString());
                        PRogDialog.ProgressDialogDismiss();
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The old rows are cleared before the request so that the first page replaces them instead
        // of being appended after them.
        pointList.clear();
        adapter.notifyDataSetInvalidated();
        // Concatenating with "" turns the page number into the string that initInfo sends.
        initInfo(pageUtil.getFirstPage()+"");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after the last successful one and appends its rows to the existing
        // list.
        initInfo(pageUtil.getNextPage()+"");
    }

}
