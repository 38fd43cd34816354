/*
 * Shows a pull-to-refresh list of nearby shops, filtered by area, shop category and sort order.
 * Nothing is requested until the Baidu location callback supplies coordinates. That callback then
 * loads the area tab, the first page of shops and the category tab. Three inner handlers write
 * results into shared fields (areas, shops, list) and push them to the tab views or the adapter.
 * Each query reuses the current area, order and shopid values, which the tab menu listener
 * updates; pageUtil tracks which page a shop response belongs to.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandView;
import com.baidu.location.BDLocation;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.IndexShopAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.AreaListEntity;
import com.obveria.mallo2o.entity.NewShopCateListEntity;
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.mallo2o.entity.ShopSortEntity;
import com.obveria.mallo2o.utils.TabMenuUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaiduLocationUtil;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: NearbyListActivity
 * @Description: 附近的商家列表
 */
public class NearbyListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        BaiduLocationUtil.OnGetBaiDuPositon, View.OnClickListener {


    private Context context = NearbyListActivity.this;
    /**
     * Backing list that the adapter shows; clicks index into it by position. Page responses append
     * to it, and cache hits replace all of it.
     */
    private ArrayList<ShopItemEntity> list = new ArrayList<>();
    private IndexShopAdapter adapter;
    private ExpandView<AreaListEntity> typeArea;
    private ExpandView<ShopSortEntity> typeSort;
    private ExpandView<NewShopCateListEntity> typeShop;
    private ImageView map;

    /**
     * Both coordinates stay null until onGetPositionSuccess runs, so any shop request made before
     * then sends null for them.
     */
    private String lng;
    private String lat;

    /**
     * The filter values start at "0" and are replaced by ids taken from the tab menu selections.
     */
    private String area = "0";
    private String order = "0";
    private String shopid = "0";
    private List<AreaListEntity> areas = new ArrayList<AreaListEntity>();
    private List<ShopSortEntity> sorts = new ArrayList<ShopSortEntity>();

    /**
     * The shared page counter: requests ask it for the first or next page, the handler reports it
     * back, and a response on page 1 clears the list.
     */
    private UtilPage pageUtil = new UtilPage();

    private NetworkHandler hand = new NetworkHandler();
    private TabAreaHandrler areaHand = new TabAreaHandrler();

    private List<NewShopCateListEntity> shops = new ArrayList<NewShopCateListEntity>();
    private ShopCateDate shopCateDate = new ShopCateDate();

    private PullToRefreshListView refresh_listview;
    private ListView listview;

    public ExpandTabView group_head_tab;//导航menu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // Starts the location lookup; the rest of the data loading waits for onGetPositionSuccess.
        BaiduLocationUtil.getLocation(this);
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        group_head_tab = (ExpandTabView) findViewById(R.id.group_head_tab);

        refresh_listview = (PullToRefreshListView) findViewById(R.id.group_list_refresh_listview);
        listview = refresh_listview.getRefreshableView();
        listview.setId(11);

        map = (ImageView) findViewById(R.id.window_head_right_image_one);
    }

    private void initInfo() {
        bindExit();
        // Placeholder title, replaced by the "cate_title" intent extra once a shop page arrives.
        setHeadName("加载中...");
        adapter = new IndexShopAdapter(context, list, 0);
        listview.setAdapter(adapter);

        typeSort = new ExpandView<>(context, "排序", R.drawable.tab_cate_img);

        // Each sort entry pairs the id sent as the order parameter with its display label; "0" is
        // the default order.
        sorts.add(new ShopSortEntity("0", "默认排序"));
        sorts.add(new ShopSortEntity("time", "最新发布"));
        sorts.add(new ShopSortEntity("address", "销量最高"));
        sorts.add(new ShopSortEntity("h_price", "价格升序"));
        sorts.add(new ShopSortEntity("d_price", "价格降序"));
        typeSort.setData(sorts);

        typeArea = new ExpandView<>(context, "附近", R.drawable.tab_cate_img);
        typeShop = new ExpandView<>(context, "全部分类", R.drawable.tab_cate_img);
        // Only the area and category views are handed to the tab bar; typeSort gets its data but
        // is not passed here.
        group_head_tab.setData(typeArea, typeShop);

        map.setImageResource(R.drawable.nrarby_map_btn);
        map.setVisibility(View.VISIBLE);
    }

    private void initLis() {
        //地图的点击事件
        map.setOnClickListener(this);
        refresh_listview.setScrollLoadEnabled(true);//设置PullToRefreshListView可以上拉刷新
        refresh_listview.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);

        group_head_tab.setOnSelectLis(new ExpandTabView.onSelectListerer() {
            @Override
            public void onSonSelect(int view, int fatherPos, int sonPos) {
                // The view index picks the filter: 0 sets the area, 1 sets the shop category and 2
                // sets the order. For a second-level pick, fatherPos selects the parent entry and
                // sonPos selects its child.
                switch (view) {
                    case 0:
                        area = areas.get(fatherPos).getSon().get(sonPos).getDistrict_id();
                        break;
                    case 1:
                        shopid = shops.get(fatherPos).getSon().get(sonPos).getShop_cate_id();
                        break;
                    case 2:
                        order = sorts.get(fatherPos).getId();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFatherSelect(int view, int fatherPos) {
                switch (view) {
                    case 0:
                        // Picking a top-level entry uses that entry's own id, so the filter covers
                        // the whole parent group, not one child.
                        area = areas.get(fatherPos).getDistrict_id();
                        break;
                    case 1:
                        shopid = shops.get(fatherPos).getShop_cate_id();
                        break;
                    case 2:
                        order = sorts.get(fatherPos).getId();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFinish() {
                // Once a selection finishes, the shop list reloads from the first page with the
                // updated filters. The tab data itself is not refetched.
                AppAction.getInstance().getShopList(context, pageUtil.getFirstPage(), lat, lng, area, order, shopid, "1", hand);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intentShop = new Intent(context,
                MerchantDetailsActivity.class);
        // Every detail field comes from the same list entry, so position must be inside the
        // current list.
        intentShop.putExtra("shop_id", list.get(position).getShop_id());
        intentShop.putExtra("shop_img", list.get(position).getShop_img());
        intentShop.putExtra("shop_name", list.get(position).getShop_name());
        intentShop.putExtra("shop_address", list.get(position).getShop_address());
        intentShop.putExtra("long_me", list.get(position).getLong_me());
        intentShop.putExtra("tell", list.get(position).getShop_tel());
        intentShop.putExtra("info_url", list.get(position).getInfo_url());
        startActivity(intentShop);

    }

    //    下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down refetches the category tab and the first shop page together. The area tab is
        // not refetched.
        AppAction.getInstance().getNewShopCateList(context, shopCateDate);
        AppAction.getInstance().getShopList(context, pageUtil.getFirstPage(), lat, lng, area, order, shopid, "1", hand);
    }

    //    上拉刷新
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Asks for the next page. The handler then appends the results, because the current page
        // is no longer 1.
        AppAction.getInstance().getShopList(context, pageUtil.getNextPage(), lat, lng, area, order, shopid, "1", hand);

    }

    //设置刷新时间
    private void setLastUpdateTime(Date data) {
        // Only hours, minutes and seconds are shown, so the label carries no date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }

    @Override
    public void onGetPositionSuccess(double longitude, double latitude) {
        //取到经纬度数据，进行网络请求
        lng = longitude + "";
        // String concatenation uses Double.toString, so a longitude of 116.4 is sent as "116.4".
        lat = latitude + "";
        AppAction.getInstance().getAreaList(context, areaHand);
        AppAction.getInstance().getShopList(NearbyListActivity.this,
                pageUtil.getFirstPage(), lat, lng, area, order, shopid, "1", hand);

        AppAction.getInstance().getNewShopCateList(context, shopCateDate);
    }

    @Override
    public void onGetPositionFail(BDLocation location) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.window_head_right_image_one:
                Intent intent = new Intent();
                intent.setClass(context, NearbyMapActivity.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                // The "isdownstairs" flag is passed to the map screen as the string "is".
                intent.putExtra("isdownstairs", "is");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //    查询商品区域
    private class TabAreaHandrler extends HttpResponseHandler implements OnGetCacheLis {

        @Override
        public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {

            // Builds the area tab from the cached JSON array, after TabMenuUtil converts the raw
            // list.
            List<AreaListEntity> s = FastJsonUtils.getObjectsList(baseJson.getObj(), AreaListEntity.class);
            areas.clear();
            areas.addAll(TabMenuUtil.getAreaList(s));
            typeArea.setData(areas);
        }

        @Override
        public void onGetCacheFail(boolean hasCache) {
            // If the cache has no usable data, the same handler requests the area list again.
            AppAction.getInstance().getAreaList(context, areaHand);
        }

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            List<AreaListEntity> s = FastJsonUtils.getObjectsList(baseJson.getObj(), AreaListEntity.class);
            areas.clear();
            areas.addAll(TabMenuUtil.getAreaList(s));
            typeArea.setData(areas);
        }

        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // Shows the failure text from the handler as a toast.
            ToastUtil.Show(context, e);
        }

    }

    private class NetworkHandler extends HttpResponseHandler implements OnGetPageCacheLis {

        @Override
        public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
            // The refresh label shows the cached data's time instead of the current time.
            setLastUpdateTime(new Date(updateTime));
            List<ShopItemEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), ShopItemEntity.class);
            // A cache hit replaces the whole list, whatever page is current.
            list.clear();
            list.addAll(l);
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetCacheFail(boolean hasCache) {
            // With no usable cache, a pull-down refresh is started in code after a 100 ms delay.
            // That goes through onPullDownToRefresh and refetches from the network.
            refresh_listview.doPullRefreshing(true, 100);
        }

        @Override
        public int getPage() {
            // Tells the cache layer which page this response belongs to.
            return pageUtil.getCurrentPage();
        }

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<ShopItemEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), ShopItemEntity.class);
            // Both refresh indicators are stopped, because the same handler serves both pull-down
            // and pull-up loads.
            refresh_listview.onPullDownRefreshComplete();
            refresh_listview.onPullUpRefreshComplete();
            setHeadName(getIntent().getStringExtra("cate_title"));
            // A first-page response clears the old rows before the check for an empty page, so an
            // empty first page leaves the list empty.
            if (pageUtil.getCurrentPage() == 1) {
                list.clear();
                adapter.notifyDataSetInvalidated();
            }
            if (l == null || l.size() == 0) {
                // An empty or null page turns off further pull-up loading. The early return skips
                // skipSuccess, so the page counter does not advance.
                refresh_listview.setHasMoreData(false);
                return;
            }

            list.addAll(l);
            adapter.notifyDataSetChanged();
            // The page counter is only reported after a non-empty page has been appended.
            pageUtil.skipSuccess();
        }

        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            ToastUtil.Show(context, e);
            // Both indicators are stopped on failure as well, so the list does not stay in a
            // loading state.
            refresh_listview.onPullDownRefreshComplete();
            refresh_listview.onPullUpRefreshComplete();
        }


        @Override
        public long getCacheValidTimeLong() {
            // Gives 1 to the cache layer as the validity time; that layer decides what the unit
            // is.
            return 1;
        }
    }


    /**
     * @ClassName: ShopCateDate
     * @Description: 加载商家分类列表
     */
    private class ShopCateDate extends HttpResponseHandler {

        @Override
        public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
            // Parses the category array, and TabMenuUtil turns it into the parent and child
            // entries the tab shows.
            List<NewShopCateListEntity> s = FastJsonUtils.getObjectsList(
                    baseJson.getObj(), NewShopCateListEntity.class);
            // Replacing the contents keeps the list object shared with the menu listener, which
            // reads shops by position.
            shops.clear();
            shops.addAll(TabMenuUtil.getShopList(s));
            typeShop.setData(shops);
        }

        @Override
        public void onResponseFail(Throwable reason, String e) {
            super.onResponseFail(reason, e);
            // A failed category load only shows a toast, and the category tab keeps its previous
            // entries.
            ToastUtil.Show(context, e);
        }

    }
}
