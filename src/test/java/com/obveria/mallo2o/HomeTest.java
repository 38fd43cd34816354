/*
 * Robolectric tests that start the app through the launcher path, land on the tab screen, and
 * check the home, community, category and Me tabs against a local StubServer. Before each test,
 * setUp starts a fresh server, pins the device location, stores an app version, and clears the
 * fragments' static singletons, so that launch builds new tabs. Tests click real views and wait
 * with until for the asynchronous answers. They then check the next screen started through next,
 * and the requests the server recorded through sent and last. Tests that stop the server start a
 * new one before they end, so the field tearDown stops refers to a started server.
 */
package com.obveria.mallo2o;

import static com.obveria.mallo2o.NearbyTest.click;
import static com.obveria.mallo2o.NearbyTest.column;
import static com.obveria.mallo2o.NearbyTest.count;
import static com.obveria.mallo2o.NearbyTest.find;
import static com.obveria.mallo2o.NearbyTest.footer;
import static com.obveria.mallo2o.NearbyTest.loadMore;
import static com.obveria.mallo2o.NearbyTest.rows;
import static com.obveria.mallo2o.NearbyTest.text;
import static com.obveria.mallo2o.NearbyTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.daimajia.slider.library.SliderLayout;
import com.obveria.mallo2o.activity.AddressListActivity;
import com.obveria.mallo2o.activity.ChargWebViewActivity;
import com.obveria.mallo2o.activity.CollectListActivity;
import com.obveria.mallo2o.activity.EditMyPwdActivity;
import com.obveria.mallo2o.activity.GroupListActivity;
import com.obveria.mallo2o.activity.IntegralShopActivity;
import com.obveria.mallo2o.activity.IntexActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.LuckyBigTurntableActivity;
import com.obveria.mallo2o.activity.MerchantDetailsActivity;
import com.obveria.mallo2o.activity.MessageListActivity;
import com.obveria.mallo2o.activity.MoreActivity;
import com.obveria.mallo2o.activity.MyInfoActivity;
import com.obveria.mallo2o.activity.MyOrderActivity;
import com.obveria.mallo2o.activity.NearbyListActivity;
import com.obveria.mallo2o.activity.NearbyShopActivity;
import com.obveria.mallo2o.activity.ProductListActivity;
import com.obveria.mallo2o.activity.PropertyPaymentActivity;
import com.obveria.mallo2o.activity.RankListActivity;
import com.obveria.mallo2o.activity.SpecialListActivity;
import com.obveria.mallo2o.activity.SpikeListActivity;
import com.obveria.mallo2o.activity.WebViewActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.fragment.CartFragment;
import com.obveria.mallo2o.fragment.ClassifyFragment;
import com.obveria.mallo2o.fragment.FirstFragment;
import com.obveria.mallo2o.fragment.IndexFragment;
import com.obveria.mallo2o.fragment.MeFragment;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tab screen with its five tabs, the home page, the category tab,
 * property fees, the Me tab's rows with the login gate and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Order matters: index i must be the pager's page i, which the first test asserts. forgetTabs
	 * also walks these classes to find each one's static self-typed field.
	 */
	private static final Class<?>[] TABS = { IndexFragment.class, FirstFragment.class, ClassifyFragment.class,
			CartFragment.class, MeFragment.class };

	/**
	 * Replaced, not reused, by the tests that stop the server part way through.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// the device stands at shop 1 (楼下便利店)
		LocationClient.setDevicePosition(30.5801, 114.2701);
		ShopApplication.UserPF.saveAppVersion(1);
		// Without this, a fragment singleton left over from an earlier test in the same JVM would
		// be reused, together with its old views and data.
		forgetTabs();
	}

	@After
	public void tearDown() {
		// Undoes the pinned position so it does not carry into later tests.
		LocationClient.clearDevicePosition();
		server.stop();
	}

	// ---------------------------------------------------------------- features

	@Test
	public void theTabScreenHostsFiveTabsHomeFirstAndTabIndexSelectsOne() throws Exception {
		TabMainActivity tabs = launch();
		ViewGroup bar = (ViewGroup) tabs.findViewById(R.id.tabmain_indicator);
		List<String> names = new ArrayList<>();
		// The indicator's children are read in layout order, so the asserted list also checks the
		// tab order.
		for (int i = 0; i < bar.getChildCount(); i++) {
			names.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("首页", "社区", "分类", "购物车", "我的"), names);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.tabmain_viewPager);
		for (int i = 0; i < TABS.length; i++) {
			// The adapter is cast to FragmentPagerAdapter to reach getItem, and each page's class
			// must match TABS at the same index.
			assertEquals(TABS[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)
					.getClass());
		}
		assertEquals(0, pager.getCurrentItem());
		assertTrue(bar.getChildAt(0).isSelected());

		// A click on the fifth indicator both moves the pager and moves the selected state off the
		// first one.
		bar.getChildAt(4).performClick();
		assertEquals(4, pager.getCurrentItem());
		assertTrue(bar.getChildAt(4).isSelected() && !bar.getChildAt(0).isSelected());

		// tab_index picks the tab, at the start and on a later intent (OrderOkActivity puts "0")
		forgetTabs();
		// The extra is a string, not an int: "3" opens the pager on page 3.
		ActivityController<TabMainActivity> other = Robolectric.buildActivity(TabMainActivity.class,
				new Intent().putExtra("tab_index", "3")).setup();
		ViewPager otherPager = (ViewPager) other.get().findViewById(R.id.tabmain_viewPager);
		assertEquals(3, otherPager.getCurrentItem());
		// newIntent reaches the already running activity, which must switch pages itself; "0"
		// brings it back to home.
		other.newIntent(new Intent().putExtra("tab_index", "0"));
		assertEquals(0, otherPager.getCurrentItem());
	}

	@Test
	public void homeShowsBannersCategoriesTopicsAndShopsNearestFirst() throws Exception {
		TabMainActivity tabs = launch();
		View home = IndexFragment.getInstance().getView();
		ListView shops = rows(tabs, R.id.index_list_refresh_listview);
		SliderLayout slider = (SliderLayout) home.findViewById(R.id.index_slider_img);
		GridView grid = (GridView) home.findViewById(R.id.index_type_gridview);
		// All three loads answer asynchronously and in any order, so the wait checks the 5 shops,
		// 3 slides and 8 categories together.
		until(() -> count(shops) == 5 && slides(slider) == 3 && grid.getAdapter().getCount() == 8);
		assertEquals(Arrays.asList("楼下便利店", "邻里水果铺", "街角面包房", "社区生鲜超市", "江边茶叶店"),
				column(shops, R.id.shop_name));
		// The pinned position equals the first shop's, so its distance shows as 0m.
		assertEquals("0m", column(shops, R.id.item_index_shop_distance).get(0));
		// The shop request carries the device latitude as a string, taken from the pinned
		// position.
		assertEquals("30.5801", last("re_shop").get("lat"));
		assertEquals("附近商家", column(grid, R.id.item_index_cate_textview).get(0));
		// The topic image loads on its own, so the test waits for its drawable before tapping it.
		until(() -> ((android.widget.ImageView) home.findViewById(R.id.special_two_item_3)).getDrawable() != null);

		slider.getCurrentSlider().getView().performClick();
		Intent banner = next(tabs, WebViewActivity.class);
		assertEquals("http://www.mall-server.example/pinshop/index.php/action/ac_page/banner?id=1",
				banner.getStringExtra("URL"));
		// each category's screen (5, the points shop, asks a logged-out user to log in)
		Class<?>[] screens = { NearbyListActivity.class, GroupListActivity.class, SpikeListActivity.class,
				RankListActivity.class, LoginActivity.class, ProductListActivity.class, ProductListActivity.class,
				ProductListActivity.class };
		// Category index 4 lands on LoginActivity with no cate_title, which is why null is
		// expected there. Every other index passes its own grid label, for example index 0 passes
		// the first label to NearbyListActivity.
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, 0);
			assertEquals(i == 4 ? null : column(grid, R.id.item_index_cate_textview).get(i),
					next(tabs, screens[i]).getStringExtra("cate_title"));
		}
		// The sixth category is checked again for its cate_id, which the loop above does not look
		// at.
		grid.performItemClick(null, 5, 0);
		assertEquals("6", next(tabs, ProductListActivity.class).getStringExtra("cate_id"));
		home.findViewById(R.id.special_two_item_3).performClick();
		Intent topic = next(tabs, SpecialListActivity.class);
		assertEquals("6", topic.getStringExtra("special_id"));
		assertEquals("品茶时光", topic.getStringExtra("special_name"));
		// Position 0 is the list's header, which opens nothing (see
		// aTapOnTheShopListsHeaderOpensNoShop), so position 1 is the first shop.
		shops.performItemClick(null, 1, 0);
		// The shop screen is built from the exact intent the list started, so its extras are the
		// ones under test.
		MerchantDetailsActivity shop = Robolectric.buildActivity(MerchantDetailsActivity.class,
				next(tabs, MerchantDetailsActivity.class)).setup().get();
		shop.findViewById(R.id.merchant_details_tel).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("02780000001", ((TextView) call.findViewById(R.id.textviw_tell)).getText().toString());
		// Confirming the phone dialog starts a dial intent whose data is the tel: URI of the shown
		// number.
		call.findViewById(R.id.update_dialog_confirm).performClick();
		assertEquals("tel:02780000001", shadowOf(shop).getNextStartedActivity().getDataString());
		shop.findViewById(R.id.item_index_shop_img).performClick();
		assertTrue(next(shop, WebViewActivity.class).getStringExtra("URL").endsWith("shop_info?shop_id=1"));

		// load more: page 2 is empty, which ends paging (both answers of page 1 handled first)
		until(() -> sent("re_shop") == 2 && NearbyTest.quiet());
		loadMore(shops);
		until(() -> find(footer(shops), "没有更多数据了") != null);
		// Paging sends page "2" while the list stays at 5 rows, because the stub's second page is
		// empty.
		assertEquals("2", last("re_shop").get("page"));
		assertEquals(5, count(shops));
	}

	@Test
	public void categoryTabShowsSubCategoriesOfTheChosenCategory() throws Exception {
		TabMainActivity tabs = launch();
		// click finds the indicator child whose text matches, so tabs are chosen by label, not by
		// position.
		click((ViewGroup) tabs.findViewById(R.id.tabmain_indicator), "分类");
		View page = ClassifyFragment.getInstance().getView();
		ListView left = (ListView) page.findViewById(R.id.left_list);
		ListView right = rows(tabs, R.id.takeout_dish_refresh_listview);
		until(() -> left.getAdapter().getCount() == 4 && count(right) == 1);
		assertEquals(Arrays.asList("日用百货", "生鲜", "烘焙", "茶酒"), column(left, R.id.class_name));
		assertEquals(Arrays.asList("日用百货"), column(right, R.id.two_class_name));
		assertEquals(Arrays.asList("饮料零食", "纸品"), grid(right));

		// getView builds a detached row. performClick only runs that row's own click listener, so
		// the category switch must be wired on the row view, not through the ListView's item
		// click.
		left.getAdapter().getView(1, null, left).performClick();
		// The wait needs both the request for cat_id "3" and the redrawn right list, since the
		// request is sent before its answer arrives.
		until(() -> "3".equals(last("class_one_cate").get("cat_id")) && column(right, R.id.two_class_name)
				.equals(Arrays.asList("生鲜")));
		assertEquals(Arrays.asList("水果肉蛋"), grid(right));
		// The right list's adapter is wrapped for its header and footer, so the test unwraps it to
		// build row 0 and reach the grid inside that row.
		GridView cells = (GridView) ((android.widget.HeaderViewListAdapter) right.getAdapter()).getWrappedAdapter()
				.getView(0, null, right).findViewById(R.id.gridView1);
		cells.getAdapter().getView(0, null, cells).performClick();
		Intent goods = next(tabs, ProductListActivity.class);
		assertEquals("3", goods.getStringExtra("cate_id"));
		assertEquals("水果肉蛋", goods.getStringExtra("cate_title"));
		// The category request for this first load asks for page "1".
		assertEquals("1", last("class_one_cate").get("page"));
	}

	@Test
	public void propertyFeesArePaidWithAlipayFromTheNeighbourhoodHome() throws Exception {
		// The login state is written before launch, so the fragments read it as they are created.
		logIn();
		TabMainActivity tabs = launch();
		click((ViewGroup) tabs.findViewById(R.id.tabmain_indicator), "社区");
		FirstFragment.getInstance().getView().findViewById(R.id.first_lin1).performClick();
		// IntexActivity is built from the intent the community page started, which makes it the
		// screen actually reached.
		IntexActivity intex = Robolectric.buildActivity(IntexActivity.class, next(tabs, IntexActivity.class))
				.setup().get();
		GridView grid = (GridView) intex.findViewById(R.id.index_type_gridview);
		until(() -> grid.getAdapter().getCount() == 8);
		// The fifth category on this screen opens the property fee screen.
		grid.performItemClick(null, 4, 0);
		PropertyPaymentActivity pay = Robolectric.buildActivity(PropertyPaymentActivity.class,
				next(intex, PropertyPaymentActivity.class)).setup().get();
		assertEquals("物业缴费", text(pay, R.id.window_head_name));

		pay.findViewById(R.id.sure_btn).performClick();
		// An empty amount only shows a toast, so the first tap starts nothing.
		assertEquals("请输入缴费金额", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.money)).setText("120.50");
		pay.findViewById(R.id.sure_btn).performClick();
		// With an amount, the payment attempt ends in an asynchronous "not completed" toast. The
		// screen then stays open rather than finishing.
		until(() -> "缴费未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void meTabRowsReachTheirScreensWhenLoggedIn() throws Exception {
		logIn();
		TabMainActivity tabs = launch();
		click((ViewGroup) tabs.findViewById(R.id.tabmain_indicator), "我的");
		View me = MeFragment.getInstance().getView();
		assertEquals("用户名：小明", ((TextView) me.findViewById(R.id.me_user_name_textview)).getText().toString());
		// Each row holds the view to tap, the screen it must open, and the expected status extra,
		// where null means the intent carries no status.
		Object[][] rows = { { R.id.me_top_layout, MyInfoActivity.class, null },
				{ R.id.top_menu_1, MyOrderActivity.class, "1" }, { R.id.top_menu_2, MyOrderActivity.class, "2" },
				{ R.id.top_menu_3, MyOrderActivity.class, "3" }, { R.id.top_menu_4, MyOrderActivity.class, "5" },
				{ R.id.me_order_layout, MyOrderActivity.class, "0" },
				{ R.id.me_integral_layout, IntegralShopActivity.class, null },
				{ R.id.me_integral_LRT, LuckyBigTurntableActivity.class, null },
				{ R.id.me_collect_layout, CollectListActivity.class, null },
				{ R.id.me_address_layout, AddressListActivity.class, null },
				{ R.id.me_recharge_layout, ChargWebViewActivity.class, null },
				{ R.id.me_kaidian_layout, ChargWebViewActivity.class, null },
				{ R.id.me_updatepwd_layout, EditMyPwdActivity.class, null },
				{ R.id.me_move_layout, MoreActivity.class, null },
				{ R.id.window_head_right_image_one, MessageListActivity.class, null } };
		for (Object[] row : rows) {
			me.findViewById((Integer) row[0]).performClick();
			// next consumes the started intent, so each row is checked against its own tap only.
			assertEquals(row[2], next(tabs, (Class<?>) row[1]).getStringExtra("status"));
		}
	}

	@Test
	public void logOutFromTheMeTabAfterConfirming() throws Exception {
		logIn();
		TabMainActivity tabs = launch();
		View me = MeFragment.getInstance().getView();
		me.findViewById(R.id.me_out_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出登录？", shadowOf(dialog).getMessage().toString());
		// The positive button runs the logout. Idling the main looper then lets any work it posted
		// finish before the preferences are read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShopApplication.UserPF.readIsLogin());
		// After logout the user id reads "0", not empty.
		assertEquals("0", ShopApplication.UserPF.readUserId());
		next(tabs, LoginActivity.class);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void loggedOutEveryMeRowAndThePropertyFeesAskForLogin() throws Exception {
		TabMainActivity tabs = launch();
		View me = MeFragment.getInstance().getView();
		assertEquals("您还未登录", ((TextView) me.findViewById(R.id.me_user_name_textview)).getText().toString());
		// The logout row and the me_erwei_layout row are in this list too, so logged out, every
		// row goes to login.
		int[] rows = { R.id.me_top_layout, R.id.top_menu_1, R.id.top_menu_4, R.id.me_order_layout,
				R.id.me_integral_layout, R.id.me_integral_LRT, R.id.me_collect_layout, R.id.me_address_layout,
				R.id.me_recharge_layout, R.id.me_kaidian_layout, R.id.me_erwei_layout, R.id.me_updatepwd_layout,
				R.id.me_move_layout, R.id.me_out_layout, R.id.window_head_right_image_one };
		for (int row : rows) {
			// The toast shadow is cleared each time, so a toast from the previous row cannot
			// satisfy this row's assertion.
			ShadowToast.reset();
			me.findViewById(row).performClick();
			next(tabs, LoginActivity.class);
			assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		}

		// home category 5 on the neighbourhood home (property fees)
		IntexActivity intex = Robolectric.buildActivity(IntexActivity.class).setup().get();
		GridView intexGrid = (GridView) intex.findViewById(R.id.index_type_gridview);
		until(() -> intexGrid.getAdapter().getCount() == 8);
		ShadowToast.reset();
		intexGrid.performItemClick(null, 4, 0);
		next(intex, LoginActivity.class);
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		assertFalse(ShopApplication.UserPF.readIsLogin());
	}

	@Test
	public void aFreshHomeCacheShowsOnALaterStartAndAStaleOneDoesNot() throws Exception {
		launch();
		SliderLayout slider = (SliderLayout) IndexFragment.getInstance().getView().findViewById(R.id.index_slider_img);
		// each answer of index_data is followed by a shop list request: both answers are in the cache
		until(() -> slides(slider) == 3 && sent("re_shop") == 2);
		server.stop();

		// fresh: a later start shows the cached home data, though the server cannot be reached
		View home = newStart();
		assertEquals(3, slides((SliderLayout) home.findViewById(R.id.index_slider_img)));
		assertEquals(8, ((GridView) home.findViewById(R.id.index_type_gridview)).getAdapter().getCount());

		// stale (saved 11 minutes ago, past the 10-minute cache time): not shown
		SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("data_cache", Context.MODE_PRIVATE);
		// commit is synchronous, so the next start reads the back-dated timestamp: 11 minutes
		// against a 10-minute limit.
		cache.edit().putLong("index_data#time", System.currentTimeMillis() - 11 * 60 * 1000).commit();
		home = newStart();
		assertEquals(0, slides((SliderLayout) home.findViewById(R.id.index_slider_img)));
		assertEquals(0, ((GridView) home.findViewById(R.id.index_type_gridview)).getAdapter().getCount());
		// Started again so tearDown has a running server to stop.
		server = StubServer.start();
	}

	@Test
	public void eachCategoryKeepsItsListAndPageCursor() throws Exception {
		TabMainActivity tabs = launch();
		View page = ClassifyFragment.getInstance().getView();
		ListView left = (ListView) page.findViewById(R.id.left_list);
		ListView right = rows(tabs, R.id.takeout_dish_refresh_listview);
		until(() -> left.getAdapter().getCount() == 4 && count(right) == 1);
		left.getAdapter().getView(1, null, left).performClick();
		until(() -> column(right, R.id.two_class_name).equals(Arrays.asList("生鲜")));
		left.getAdapter().getView(2, null, left).performClick();
		until(() -> column(right, R.id.two_class_name).equals(Arrays.asList("烘焙")));
		// The request count after visiting three categories is the baseline for proving that the
		// return visit asks nothing.
		int asked = sent("class_one_cate");

		// back to 生鲜: its rows come back without asking the server, and its next page is 2
		left.getAdapter().getView(1, null, left).performClick();
		// One second of main-looper time gives any request the click might post the chance to go
		// out before the count is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("生鲜"), column(right, R.id.two_class_name));
		assertEquals(asked, sent("class_one_cate"));
		loadMore(right);
		// Exactly one more request, carrying cat_id "3" and page "2", shows that the category kept
		// its own page cursor.
		until(() -> sent("class_one_cate") == asked + 1);
		assertEquals("3", last("class_one_cate").get("cat_id"));
		assertEquals("2", last("class_one_cate").get("page"));
	}

	@Test
	public void fewerThanSixTopicsShowAndOpenWhatThereIs() throws Exception {
		((com.alibaba.fastjson.JSONObject) server.data("catalog")).getJSONArray("specials").subList(3, 6).clear();
		TabMainActivity tabs = launch();
		IntexActivity intex = Robolectric.buildActivity(IntexActivity.class).setup().get();
		for (Activity a : new Activity[] { tabs, intex }) {
			// The home fragment and IntexActivity share this header layout, so both are checked,
			// through the fragment's view and through the activity's decor view.
			View head = a == tabs ? IndexFragment.getInstance().getView() : intex.getWindow().getDecorView();
			until(() -> ((android.widget.ImageView) head.findViewById(R.id.special_item_3)).getDrawable() != null);
			head.findViewById(R.id.special_item_3).performClick();
			assertEquals("家庭必备", next(a, SpecialListActivity.class).getStringExtra("special_name"));
			head.findViewById(R.id.special_two_item_1).performClick();
			// The tap on a slot with no topic must start nothing.
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void aTapOnTheShopListsHeaderOpensNoShop() throws Exception {
		TabMainActivity tabs = launch();
		IntexActivity intex = Robolectric.buildActivity(IntexActivity.class).setup().get();
		for (Activity a : new Activity[] { tabs, intex }) {
			ListView shops = rows(a, R.id.index_list_refresh_listview);
			until(() -> count(shops) == 5);
			// Position 0 is the header row, so a tap there starts no activity.
			shops.performItemClick(null, 0, 0);
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void theCategoryTabsLoadingDialogClosesWhenItsRequestFails() throws Exception {
		// Stopped before launch, so the category tab's first request fails.
		server.stop();
		launch();
		// The latest dialog is the loading dialog shown by that request, and the test waits for
		// the failure to close it.
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("加载中.......",
				shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		server = StubServer.start();
	}

	@Test
	public void noCategoriesOnTheServerLeaveTheCategoryTabEmpty() throws Exception {
		((com.alibaba.fastjson.JSONObject) server.data("catalog")).getJSONArray("goods_cates").clear();
		launch();
		PullToRefreshListView right = (PullToRefreshListView) ClassifyFragment.getInstance().getView()
				.findViewById(R.id.takeout_dish_refresh_listview);
		// the answer closes the loading dialog and starts the list's refresh 100 ms later
		until(() -> sent("class_zero_cate") == 1 && !ShadowDialog.getLatestDialog().isShowing());
		// One second covers the 100 ms delayed refresh and lets it end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(right.isPullRefreshing());
		assertEquals(0, count(right.getRefreshableView()));
	}

	// ---------------------------------------------------------------- helpers

	/** The fragments are process-wide singletons: each test starts with new ones, as a new process would. */
	private static void forgetTabs() throws Exception {
		// Only static fields whose declared type is exactly the tab's own class are cleared.
		// setAccessible lets this reach private fields.
		for (Class<?> c : TABS) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	private static TabMainActivity launch() throws Exception {
		// The app must open on the tab screen. Any other first screen fails here.
		Activity screen = StartApp.launch();
		assertEquals(TabMainActivity.class, screen.getClass());
		// A short idle lets the work the tabs post during startup run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return (TabMainActivity) screen;
	}

	/** The home page of a new start from the launcher, once its refresh had time to end. */
	private static View newStart() throws Exception {
		forgetTabs();
		launch();
		// The second of idle lets the home refresh finish before its view is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return IndexFragment.getInstance().getView();
	}

	private static void logIn() {
		// Only the preferences are written. No login request is made.
		ShopApplication.UserPF.saveIsLogin(true);
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveUserNickName("小明");
	}

	private static int slides(SliderLayout slider) {
		// The slide count is taken from the pager that is the slider's first child.
		return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
	}

	/** The sub-category names of the grid in the right list's first row. */
	private static List<String> grid(ListView right) {
		// The header wrapper is skipped to reach the list's own adapter. Row 0 is then built, and
		// the labels of its inner grid are read.
		View row = ((android.widget.HeaderViewListAdapter) right.getAdapter()).getWrappedAdapter().getView(0, null,
				right);
		GridView g = (GridView) row.findViewById(R.id.gridView1);
		return column(g, R.id.class_name);
	}

	/** The screen the given one started last, checked to be of the class expected. */
	private static Intent next(Activity from, Class<?> expected) {
		// getNextStartedActivity consumes the intent. A missing one fails the assertion, because
		// null is compared with the expected class name.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started == null ? null : started.getComponent().getClassName());
		return started;
	}

	private int sent(String key) {
		int n = 0;
		for (StubServer.Request r : server.requests) {
			// Matching on the slash keeps keys apart: "shop" would not match a path that ends in
			// "/re_shop".
			n += r.path.endsWith("/" + key) ? 1 : 0;
		}
		return n;
	}

	private StubServer.Request last(String key) {
		// When nothing matches, the newly built Request is returned instead of null, so callers
		// can still call get on it.
		StubServer.Request last = new StubServer.Request();
		for (StubServer.Request r : server.requests) {
			if (r.path.endsWith("/" + key)) {
				last = r;
			}
		}
		return last;
	}
}
