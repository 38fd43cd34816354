/*
 * Robolectric tests that drive the app's shop, goods-details, cart, favourites, call and share
 * screens against a local StubServer that is started fresh for each test. Each test builds an
 * activity from an intent shaped like the app's own list rows, then acts through views, dialogs,
 * the share panel, or tap(). tap() reads the HTML of the page a WebView last loaded and either
 * calls the named JavascriptInterface method by reflection or loads the link's target. Assertions
 * check the intents that were started, toasts, icons and list rows, and also the stub's recorded
 * requests and its favourites data, which the tests both read and edit. Login is set beforehand
 * through login(), and tabs() must build the tab screen before any tab fragment's getInstance() is
 * used.
 */
package com.obveria.mallo2o;

import static com.obveria.mallo2o.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.widget.menu.ExpandTabView;
import com.obveria.mallo2o.activity.CartActivity;
import com.obveria.mallo2o.activity.CollectListActivity;
import com.obveria.mallo2o.activity.GoodsDetailsWebActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.MerchantDetailsActivity;
import com.obveria.mallo2o.activity.MerchantDetailsShopActivity;
import com.obveria.mallo2o.activity.PinCartActivity;
import com.obveria.mallo2o.activity.SubmitOrderActivity;
import com.obveria.mallo2o.app.AppManager;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;
import org.robolectric.shadows.ShadowToast;

/** A shop and its goods, goods details, the cart, favourites, calling, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
	/**
	 * ACTION is the base of the app's action pages. GOODS is the goods page prefix, and the goods
	 * id goes at its end. The pages themselves may append "&u_id=" with the logged-in user, or 0
	 * when logged out.
	 */
	static final String ACTION = "http://www.mall-server.example/pinshop/index.php/action/";
	static final String GOODS = ACTION + "ac_goods/goods_info?goods_id=";

	/**
	 * A new server is assigned in setUp. aFailedFavouriteTapClosesItsDialog stops it and then
	 * assigns a restarted one, so tearDown always stops whichever server the field holds.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		// The share outcome is set through a static call, so every test starts from cancel. Tests
		// that expect the success toast set STATUS_OK themselves just before sharing.
		UMSocialService.setShareOutcome(UMSocialService.STATUS_CANCEL);
		// the screen stack outlives a test; CartActivity's back finishes the first one it holds
		AppManager.getAppManager().finishActivity(CartActivity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ------------------------------------------------------------------ features

	@Test
	public void shopShowsItsGoodsFiltersByCategoryAndOpensAGoods() throws Exception {
		MerchantDetailsActivity a = launch(MerchantDetailsActivity.class, shop("1"));
		GridView grid = grid(a);
		// The grid sits in the header of the shop's goods list (see grid()) and fills
		// asynchronously, so the test waits for shop 1's three goods.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("商家详情", text(a, R.id.window_head_name));
		assertEquals("楼下便利店", text(a, R.id.shop_name));
		// the category tab: 全部 + the shop's two categories; 新品 holds goods 1 and 3
		pickCategory(a, "新品");
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// The filter is sent to the server as the category's id. The last shop_goods request
		// carries it.
		assertEquals("111", last("shop_goods").get("cate_id"));
		// The filtered grid holds goods 1 then goods 3, so position 1 is goods 3. That is why the
		// title is its name and the URL ends in 3.
		grid.performItemClick(null, 1, 1);
		Intent goods = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailsWebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("纸巾十包装", goods.getStringExtra("title"));
		assertEquals(GOODS + "3", goods.getStringExtra("message_url"));
	}

	@Test
	public void goodsPageCarriesTheUserAndItsBridgeCallsLeadOn() throws Exception {
		// Login must come before launch, because the page URL built on create takes the user id.
		login("1");
		GoodsDetailsWebActivity a = launch(GoodsDetailsWebActivity.class, goods("2", "方便面五连包"));
		WebView web = (WebView) a.findViewById(R.id.activity_webview);
		assertEquals(GOODS + "2&u_id=1", shadowOf(web).getLastLoadedUrl());
		assertEquals("商品详情", text(a, R.id.window_head_name));
		// buy now: the order screen gets the nine values of the page (a group-buy goods: type1 "2")
		tap(web, "buy");
		Intent buy = started(a, SubmitOrderActivity.class);
		assertEquals("17.50", buy.getStringExtra("total_money"));
		assertEquals("5.00", buy.getStringExtra("freight_price"));
		assertEquals(ACTION + "ac_order/goods_list?goods=2:1", buy.getStringExtra("goods_list_message_url"));
		assertEquals("共1件", buy.getStringExtra("goods_list_index"));
		assertEquals("2:1", buy.getStringExtra("goods_id"));
		assertEquals("0.1", buy.getStringExtra("integral_ratio"));
		assertNotNull(buy.getStringExtra("micro_time"));
		assertEquals("0", buy.getStringExtra("type"));
		assertEquals("2", buy.getStringExtra("type1"));
		// the shop of the goods
		tap(web, "shop");
		Intent shop = started(a, MerchantDetailsActivity.class);
		assertEquals("1", shop.getStringExtra("shop_id"));
		assertEquals("02780000001", shop.getStringExtra("tell"));
		// add to the cart (a page edit on the server), then the cart
		tap(web, "add_cart");
		assertEquals("1", cartNum("1", "2"));
		tap(web, "cart");
		Intent cart = started(a, CartActivity.class);
		assertEquals(GOODS + "2&u_id=1", cart.getStringExtra("URL"));
		// The cart bridge hands over the goods page's own URL as "URL" and finishes the goods
		// page. CartActivity later uses that extra to reopen the page on back, as the next test
		// shows.
		assertTrue(a.isFinishing());
	}

	@Test
	public void cartTabAndCartScreenLeadToTheOrderAndTheGoods() throws Exception {
		login("1");
		// tabs() clears the fragment singletons first, so CartFragment.getInstance() is the
		// fragment this TabMainActivity created.
		TabMainActivity tabs = tabs();
		View cartView = CartFragment.getInstance().getView();
		assertNotNull("the cart is a tab", cartView);
		WebView web = (WebView) cartView.findViewById(R.id.activity_webview);
		assertEquals("http://203.0.113.10/pinshop/index.php/action/ac_order/shopping_cart?u_id=1",
				shadowOf(web).getLastLoadedUrl());
		tap(web, "add_1");
		assertEquals("3", cartNum("1", "1"));
		tap(web, "submit");
		Intent order = started(tabs, SubmitOrderActivity.class);
		// goods_id lists "id:count" pairs joined by commas: 3 of goods 1 and 1 of goods 5. The buy
		// test's "2:1" uses the same form.
		assertEquals("1:3,5:1", order.getStringExtra("goods_id"));
		assertEquals("17.80", order.getStringExtra("total_money"));
		assertEquals("1", order.getStringExtra("type1"));
		tap(web, "goods_5");
		Intent goods = started(tabs, GoodsDetailsWebActivity.class);
		assertEquals(GOODS + "5", goods.getStringExtra("message_url"));

		// the cart screen opened from a goods page: its own page, finish, and back to the goods
		Intent fromGoods = new Intent().putExtra("URL", GOODS + "5&u_id=1");
		// Here the cart screen is given a goods page URL, which it needs to go back to on the back
		// key.
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, fromGoods).setup().get();
		WebView cartWeb = (WebView) cart.findViewById(R.id.activity_webview);
		assertEquals("http://203.0.113.10/pinshop/index.php/action/ac_order/shopping_cart_change?u_id=1",
				shadowOf(cartWeb).getLastLoadedUrl());
		tap(cartWeb, "del_5");
		// After deletion the stub holds no cart row for goods 5, so cartNum returns null.
		assertNull(cartNum("1", "5"));
		// The back key does not simply finish the screen. It starts the goods page from the "URL"
		// extra and finishes the cart.
		cart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GOODS + "5&u_id=1", started(cart, GoodsDetailsWebActivity.class).getStringExtra("message_url"));
		assertTrue(cart.isFinishing());

		// the other cart screen (no caller in the app) opens on its own host's page
		PinCartActivity pin = Robolectric.buildActivity(PinCartActivity.class).setup().get();
		WebView pinWeb = (WebView) pin.findViewById(R.id.activity_webview);
		assertEquals("http://shop.example/action/ac_order/shopping_cart_change?u_id=1", shadowOf(pinWeb).getLastLoadedUrl());
		tap(pinWeb, "finish");
		assertTrue(pin.isFinishing());
	}

	@Test
	public void favouriteAndUnfavouriteAShop() throws Exception {
		login("1");
		MerchantDetailsActivity a = launch(MerchantDetailsActivity.class, shop("1"));
		ImageView heart = (ImageView) a.findViewById(R.id.window_head_right_image_one);
		// The state is asked twice, once on create and once on resume. Waiting for both keeps a
		// late reply from overwriting the icon after the click.
		waitFor(() -> count("shop_sc_state") == 2 && icon(heart) == R.drawable.collect_no);
		heart.performClick();
		waitFor(() -> icon(heart) == R.drawable.collect_sel);
		// The click both flips the icon and records the favourite in the stub's shop_favs for user
		// 1.
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shopFav("1", "1"));
		heart.performClick();
		waitFor(() -> icon(heart) == R.drawable.collect_no);
		assertFalse(shopFav("1", "1"));
	}

	@Test
	public void favouritesListOpensAndDeletesShopsAndGoods() throws Exception {
		login("1");
		CollectListActivity a = launch(CollectListActivity.class, new Intent());
		// listview1 is the shops list. The goods list is the other id and becomes visible after
		// the my_collect_pin_all click.
		ListView shops = list(a, R.id.index_list_refresh_listview1);
		// both lists load on create and again on resume
		waitFor(() -> count("my_collect_shop") == 2 && rows(shops) == 2);
		// User 1's first favourite shop on the stub is shop 2, and the row passes its phone number
		// on as "tell".
		shops.performItemClick(null, 0, 0);
		Intent shop = started(a, MerchantDetailsShopActivity.class);
		assertEquals("2", shop.getStringExtra("shop_id"));
		assertEquals("02780000002", shop.getStringExtra("tell"));
		MerchantDetailsShopActivity page = launch(MerchantDetailsShopActivity.class, shop);
		page.findViewById(R.id.window_head_left_image).performClick();
		assertTrue(page.isFinishing());
		// A delete needs both the long press and the positive button.
		// deletingAFavouriteNeedsTheConfirmation covers the negative one.
		longPress(shops, 0);
		confirm("确定删除当前收藏？", DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(shops) == 1);
		assertFalse(shopFav("1", "2"));

		a.findViewById(R.id.my_collect_pin_all).performClick();
		ListView goods = list(a, R.id.index_list_refresh_listview);
		assertEquals(View.VISIBLE, a.findViewById(R.id.index_list_refresh_listview).getVisibility());
		waitFor(() -> count("my_collect") == 2 && rows(goods) == 2);
		goods.performItemClick(null, 0, 0);
		assertEquals(GOODS + "4", started(a, GoodsDetailsWebActivity.class).getStringExtra("message_url"));
		longPress(goods, 0);
		confirm("确定删除当前收藏？", DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(goods) == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// User 1 starts with two goods favourites, so one row is left after the delete.
		assertEquals(1, userRows("goods_favs", "1"));
	}

	@Test
	public void callAShop() throws Exception {
		// The phone number comes from the "tell" extra. The shop page shows it in a dialog and
		// only calls after confirm.
		MerchantDetailsActivity a = launch(MerchantDetailsActivity.class, shop("1").putExtra("tell", "02780000001"));
		a.findViewById(R.id.merchant_details_tel).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("02780000001", ((TextView) dialog.findViewById(R.id.textviw_tell)).getText().toString());
		dialog.findViewById(R.id.update_dialog_confirm).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02780000001", call.getDataString());

		// from the favourites the shop page calls at once
		MerchantDetailsShopActivity s = launch(MerchantDetailsShopActivity.class,
				shop("2").putExtra("tell", "02780000002"));
		// Unlike the page above, no dialog comes first: the click starts the call intent directly.
		s.findViewById(R.id.merchant_details_tel).performClick();
		assertEquals("tel:02780000002", shadowOf(s).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareAGoodsAndAShop() throws Exception {
		login("1");
		// share() registers a listener that appends each completed share's entity to this list.
		// The size checks below wait for each new one.
		List<SocializeEntity> shared = new ArrayList<>();
		GoodsDetailsWebActivity g = Robolectric.buildActivity(GoodsDetailsWebActivity.class,
				goods("2", "方便面五连包").putExtra("image_url", "http://www.mall-server.example/pinshop/uploads/goods2.png")).setup().get();
		UMSocialService.setShareOutcome(UMSocialService.STATUS_OK);
		// Panel item 1 is the target chosen for the goods page, and item 0 is chosen for the shop.
		share(g.findViewById(R.id.window_head_right_image_one), 1, shared);
		waitFor(() -> shared.size() == 1);
		// The shared goods link is the page's own URL, with the user id, plus "&a=1".
		assertEquals(GOODS + "2&u_id=1&a=1", shared.get(0).targetUrl);
		assertEquals("方便面五连包", shared.get(0).text);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		MerchantDetailsActivity m = launch(MerchantDetailsActivity.class, shop("3"));
		share(m.findViewById(R.id.shop_share), 0, shared);
		waitFor(() -> shared.size() == 2);
		String link = shared.get(1).targetUrl;
		assertEquals("http://shop.example/store/index.php/action/ac_shop_info/fenxiang_shop?shop_id=3", link);
		// The shop link is fetched from the stub to check that it names shop 3.
		assertTrue(fetch(link).contains("街角面包房"));

		// the app, from the second tab's header: the share_code link
		tabs();
		UMSocialService.setShareOutcome(UMSocialService.STATUS_OK);
		share(FirstFragment.getInstance().getView().findViewById(R.id.window_head_right_image_one), 2, shared);
		waitFor(() -> shared.size() == 3);
		assertEquals(ACTION + "share_code", shared.get(2).targetUrl);
		assertTrue(fetch(shared.get(2).targetUrl).contains("品邻"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ rules

	/** The heart shows the server's state for whoever is logged in, again on every resume; logged out → login. */
	@Test
	public void favouriteStateFollowsTheLoginOnResumeAndNeedsALogin() throws Exception {
		// The controller is kept so the test can drive pause and resume after logging in.
		ActivityController<MerchantDetailsActivity> c = Robolectric.buildActivity(MerchantDetailsActivity.class,
				shop("2")).setup();
		MerchantDetailsActivity a = c.get();
		ImageView heart = (ImageView) a.findViewById(R.id.window_head_right_image_one);
		// the state is asked on create and on resume
		waitFor(() -> count("shop_sc_state") == 2 && icon(heart) == R.drawable.collect_no);
		heart.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		// Logged out, the click must send neither the add request nor the remove request.
		assertEquals(0, count("shop_sc") + count("del_collect_shop"));
		login("1");
		// Only the resume re-asks the state, and user 1 has shop 2 as a favourite on the stub, so
		// the heart turns to collect_sel.
		c.pause().resume();
		waitFor(() -> icon(heart) == R.drawable.collect_sel);
		// the shop page from the favourites: same rule
		login("2");
		MerchantDetailsShopActivity s = launch(MerchantDetailsShopActivity.class, shop("2"));
		ImageView sheart = (ImageView) s.findViewById(R.id.window_head_right_image_one);
		// The wait covers the shop page's own state requests as well as its icon.
		waitFor(() -> count("shop_sc_state") == 4 && icon(sheart) == R.drawable.collect_no);
		sheart.performClick();
		waitFor(() -> icon(sheart) == R.drawable.collect_sel);
		assertTrue(shopFav("2", "2"));
	}

	/** A favourite tap that cannot reach the server closes its wait dialog and keeps the heart. */
	@Test
	public void aFailedFavouriteTapClosesItsDialog() throws Exception {
		login("1");
		MerchantDetailsActivity a = launch(MerchantDetailsActivity.class, shop("1"));
		ImageView heart = (ImageView) a.findViewById(R.id.window_head_right_image_one);
		waitFor(() -> count("shop_sc_state") == 2 && icon(heart) == R.drawable.collect_no);
		// With the server stopped, the favourite request fails. The wait dialog must still close,
		// and the icon must stay as it was.
		server.stop();
		heart.performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.collect_no, icon(heart));
		server = StubServer.start();
	}

	/** Logged out, the goods and cart pages send every action to the login screen. */
	@Test
	public void loggedOutPagesAskForALogin() throws Exception {
		GoodsDetailsWebActivity g = Robolectric.buildActivity(GoodsDetailsWebActivity.class, goods("1", "矿泉水550ml")).setup().get();
		WebView web = (WebView) g.findViewById(R.id.activity_webview);
		// Logged out, the page URL carries u_id=0.
		assertEquals(GOODS + "1&u_id=0", shadowOf(web).getLastLoadedUrl());
		for (String link : new String[] { "buy", "add_cart", "collect" }) {
			tap(web, link);
			// started() takes the next started intent off the queue, so each loop pass checks only
			// its own link's result.
			started(g, LoginActivity.class);
			assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		}
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		tap((WebView) cart.findViewById(R.id.activity_webview), "login");
		started(cart, LoginActivity.class);
		// The cart's login link must not create cart rows for user 0.
		assertEquals(0, userRows("carts", "0"));
	}

	/** A share link opens the goods page it carries only when that page is the app's own. */
	@Test
	public void aShareLinkOpensOnlyTheAppsOwnGoodsPage() throws Exception {
		GoodsDetailsWebActivity own = Robolectric.buildActivity(GoodsDetailsWebActivity.class, shareLink(GOODS + "2"))
				.setup().get();
		// The activity reopens itself on the "shareurl" value. For a foreign host nothing is
		// started.
		assertEquals(GOODS + "2", started(own, GoodsDetailsWebActivity.class).getStringExtra("message_url"));
		GoodsDetailsWebActivity other = Robolectric.buildActivity(GoodsDetailsWebActivity.class,
				shareLink("http://www.example.com/goods_info?goods_id=2")).setup().get();
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	/** The goods and cart pages follow links to the app's own hosts only. */
	@Test
	public void goodsAndCartPagesStayOnTheAppsOwnHosts() throws Exception {
		login("1");
		tabs();
		WebView[] views = {
				(WebView) launch(GoodsDetailsWebActivity.class, goods("2", "方便面五连包")).findViewById(R.id.activity_webview),
				(WebView) CartFragment.getInstance().getView().findViewById(R.id.activity_webview),
				(WebView) Robolectric.buildActivity(CartActivity.class).setup().get().findViewById(R.id.activity_webview),
				(WebView) Robolectric.buildActivity(PinCartActivity.class).setup().get().findViewById(R.id.activity_webview) };
		for (WebView web : views) {
			WebViewClient client = shadowOf(web).getWebViewClient();
			// false lets the WebView load the URL itself. The page it shows and another goods page
			// on the app's host must both stay in the view.
			assertFalse(client.shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl()));
			assertFalse(client.shouldOverrideUrlLoading(web, GOODS + "3&u_id=1"));
			// true means the client takes the foreign URL over, and the WebView does not load it.
			assertTrue(client.shouldOverrideUrlLoading(web, "http://www.example.com/"));
		}
	}

	/** Each favourites list pages on its own: the shops' next page is added below the first ten, while the goods
	 * list refreshes behind them. */
	@Test
	public void favouriteShopsLoadTheirNextPage() throws Exception {
		login("1");
		for (int i = 0; i < 10; i++) {
			// User 1 already has two shop favourites on the stub, so this makes 12. The first page
			// shows 10, and the next page adds the last 2.
			favourites().getJSONArray("shop_favs").add(new JSONObject().fluentPut("u_id", "1").fluentPut("shop_id", "1"));
		}
		CollectListActivity a = launch(CollectListActivity.class, new Intent());
		ListView shops = list(a, R.id.index_list_refresh_listview1);
		waitFor(() -> count("my_collect_shop") == 2 && count("my_collect") == 2 && NearbyTest.quiet());
		assertEquals(10, rows(shops));
		a.findViewById(R.id.my_collect_shop_refund).performClick();
		// Lets the click's work, posted up to 100 ms later, run before paging.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		NearbyTest.loadMore(shops);
		waitFor(() -> rows(shops) == 12);
		// The next-page request asks for page 2.
		assertEquals("2", last("my_collect_shop").get("page"));
	}

	/** Goods favourites all removed elsewhere: back on the list, it is empty. */
	@Test
	public void goodsFavouritesRemovedElsewhereLeaveTheList() throws Exception {
		login("1");
		ActivityController<CollectListActivity> c = Robolectric.buildActivity(CollectListActivity.class, new Intent())
				.setup();
		// Runs the delayed first refresh so that the goods list has loaded once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		c.get().findViewById(R.id.my_collect_pin_all).performClick();
		ListView goods = list(c.get(), R.id.index_list_refresh_listview);
		waitFor(() -> rows(goods) == 2);
		favourites().getJSONArray("goods_favs").clear();
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Setup's create and resume send two my_collect requests, and this resume sends the third.
		// Its empty answer must clear the list's rows.
		waitFor(() -> count("my_collect") == 3 && rows(goods) == 0);
	}

	/** A long-press asks first: cancelling keeps the favourite on the server. */
	@Test
	public void deletingAFavouriteNeedsTheConfirmation() throws Exception {
		login("1");
		CollectListActivity a = launch(CollectListActivity.class, new Intent());
		a.findViewById(R.id.my_collect_pin_all).performClick();
		ListView goods = list(a, R.id.index_list_refresh_listview);
		waitFor(() -> count("my_collect") == 2 && rows(goods) == 2);
		longPress(goods, 1);
		confirm("确定删除当前收藏？", DialogInterface.BUTTON_NEGATIVE);
		// Runs any work the button posted before the list and the server are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(goods));
		assertEquals(2, userRows("goods_favs", "1"));
		assertEquals(0, count("del_collect"));
	}

	/** After the last page, a category picked from the menu replaces the goods, and its later pages load again. */
	@Test
	public void aCategoryPickedAfterTheLastPageReplacesTheGoodsAndPagesOn() throws Exception {
		// Both shop page classes share the grid, list and category tab, so each is checked the
		// same way.
		for (Class<? extends Activity> cls : java.util.Arrays.asList(MerchantDetailsActivity.class,
				MerchantDetailsShopActivity.class)) {
			Activity a = launch(cls, shop("1"));
			GridView grid = grid(a);
			ListView lv = list(a, R.id.detauks_list_refresh_listview);
			waitFor(() -> grid.getAdapter().getCount() == 3);
			NearbyTest.loadMore(lv);
			// The footer text shows that the unfiltered goods have no later page.
			waitFor(() -> found(NearbyTest.footer(lv), "没有更多数据了"));
			int sent = count("shop_goods");
			pickCategory(a, "新品");
			// Picking the category sends exactly one new shop_goods request. Its two goods replace
			// the grid rather than being added to it.
			waitFor(() -> count("shop_goods") == sent + 1 && NearbyTest.quiet());
			assertEquals(2, grid.getAdapter().getCount());
			NearbyTest.loadMore(lv);
			waitFor(() -> count("shop_goods") == sent + 2);
			// The next load after the category change asks for page 2 and still carries the
			// category id 111.
			assertEquals("2", last("shop_goods").get("page"));
			assertEquals("111", last("shop_goods").get("cate_id"));
		}
	}

	/** The shop page's goods open from its grid; a tap on the list's header around it opens none. */
	@Test
	public void aTapOnTheShopPagesHeaderOpensNoGoods() throws Exception {
		for (Class<? extends Activity> cls : java.util.Arrays.asList(MerchantDetailsActivity.class,
				MerchantDetailsShopActivity.class)) {
			Activity a = launch(cls, shop("1"));
			waitFor(() -> grid(a).getAdapter().getCount() == 3);
			// Position 0 of the list is its header, the one holding the grid, so the click must
			// start nothing.
			list(a, R.id.detauks_list_refresh_listview).performItemClick(null, 0, 0);
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	// ------------------------------------------------------------------ helpers

	static void login(String uid) {
		// Login is held in the app's user preferences. Pages read the id from there when they
		// build URLs and decide on login prompts.
		ShopApplication.UserPF.saveIsLogin(true);
		ShopApplication.UserPF.saveUserId(uid);
	}

	/** Builds the tab screen as a new app process would: the tab fragments' singletons start empty. */
	static TabMainActivity tabs() throws Exception {
		// Each static field whose type is the class itself is set to null. getInstance() then
		// builds a new fragment instead of returning one tied to an earlier TabMainActivity.
		for (Class<?> c : new Class<?>[] { IndexFragment.class, FirstFragment.class, ClassifyFragment.class,
				CartFragment.class, MeFragment.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		return Robolectric.buildActivity(TabMainActivity.class).setup().get();
	}

	/** Builds the screen and runs its start, including the lists' first pull-down refresh (started after 100 ms). */
	static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs main-looper tasks due within 100 ms after setup, such as the delayed first refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a;
	}

	/** The extras a shop row of the home list puts. */
	static Intent shop(String id) {
		// Row 0 is empty so the id can index the table directly. For example, shop("3") gives
		// 街角面包房 at 光明街3号. An id of 0 or above 3 throws.
		String[][] shops = { {}, { "楼下便利店", "幸福路1号" }, { "邻里水果铺", "幸福路8号" }, { "街角面包房", "光明街3号" } };
		return new Intent().putExtra("shop_id", id)
				.putExtra("shop_img", "http://www.mall-server.example/pinshop/uploads/shop" + id + ".png")
				.putExtra("shop_name", shops[Integer.parseInt(id)][0]).putExtra("shop_address", shops[Integer.parseInt(id)][1]);
	}

	/** A link that opens the app on the goods page of the "shareurl" query. */
	static Intent shareLink(String url) {
		return new Intent(Intent.ACTION_VIEW,
				Uri.parse(ACTION + "share_code").buildUpon().appendQueryParameter("shareurl", url).build());
	}

	/** The extras a goods row puts. */
	static Intent goods(String id, String name) {
		return new Intent().putExtra("title", name).putExtra("message_url", GOODS + id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int icon(ImageView v) {
		// Returns the resource id the drawable was created from, so it can be compared with
		// R.drawable values. It returns 0 when no drawable is set.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static GridView grid(Activity a) {
		ListView lv = list(a, R.id.detauks_list_refresh_listview);
		// The product grid lives in the first header view of the shop page's pull-to-refresh list.
		View header = ((ShadowListView) org.robolectric.shadow.api.Shadow.extract(lv)).getHeaderViews().get(0);
		return (GridView) header.findViewById(R.id.product_grid);
	}

	static ListView list(Activity a, int id) {
		// Unwraps the pull-to-refresh widget to the ListView inside it.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The rows of a list's own adapter (without headers and footers). */
	static int rows(ListView lv) {
		ListAdapter ad = lv.getAdapter();
		// Once headers or footers are added, ListView wraps the adapter in HeaderViewListAdapter.
		// Unwrapping counts data rows only, so a footer does not change the result.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter().getCount()
				: ad.getCount();
	}

	static void longPress(ListView lv, int position) {
		AdapterView.OnItemLongClickListener l = lv.getOnItemLongClickListener();
		// The listener is called with a null view. It must return true, meaning the long press was
		// handled.
		assertTrue(l.onItemLongClick(lv, null, position, position));
	}

	static void confirm(String message, int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The message is checked before the click, so the test fails rather than clicking a
		// different dialog's button.
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(button).performClick();
	}

	/** Taps the category of that name in the shop's drop-down category tab. */
	static void pickCategory(Activity a, String name) {
		ExpandTabView tab = (ExpandTabView) a.findViewById(R.id.head_tab);
		((ViewGroup) tab.getChildAt(0)).getChildAt(0).performClick();
		waitFor(() -> found(tab, name));
		ArrayList<View> items = new ArrayList<>();
		tab.findViewsWithText(items, name, View.FIND_VIEWS_WITH_TEXT);
		// If several views carry the name, the first one found is clicked.
		items.get(0).performClick();
	}

	static boolean found(View root, String text) {
		ArrayList<View> out = new ArrayList<>();
		root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		return !out.isEmpty();
	}

	/** Opens the share panel, collects what the chosen target shares, and picks that target. */
	static void share(View button, int target, final List<SocializeEntity> out) {
		// The previous dialog is kept so that the wait ends only on the panel this click opens.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		// The listener is registered after the panel opens and before a target is picked.
		// onComplete appends the shared entity, whatever the status code.
		com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").getConfig()
				.registerListener(new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
						out.add(entity);
					}
				});
		ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The panel must offer three targets, and the target argument is an index into them.
		assertEquals(3, panel.getItems().length);
		panel.clickOnItem(target);
	}

	static Intent started(Activity from, Class<?> cls) {
		// Takes the next started intent off the activity's queue. It fails if there is none or if
		// it is for another class.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	int count(String key) {
		int n = 0;
		for (StubServer.Request r : server.requests) {
			// Matching on "/" + key keeps keys apart. For example, a path ending "/shop_sc_state"
			// does not count for "shop_sc".
			n += r.path.endsWith("/" + key) ? 1 : 0;
		}
		return n;
	}

	/** The last request of that action key. */
	StubServer.Request last(String key) {
		// Scans from the newest request backwards and fails the test when there is no request for
		// that key.
		for (int i = server.requests.size() - 1; i >= 0; i--) {
			if (server.requests.get(i).path.endsWith("/" + key)) {
				return server.requests.get(i);
			}
		}
		throw new AssertionError("no " + key);
	}

	JSONObject favourites() {
		// This is the stub's favourites data, holding the shop_favs, goods_favs and carts arrays.
		// The tests read it as the server's state and also edit it.
		return (JSONObject) server.data("favourites");
	}

	boolean shopFav(String uid, String shopId) {
		for (Object o : favourites().getJSONArray("shop_favs")) {
			JSONObject f = (JSONObject) o;
			if (f.getString("u_id").equals(uid) && f.getString("shop_id").equals(shopId)) {
				return true;
			}
		}
		return false;
	}

	int userRows(String table, String uid) {
		int n = 0;
		for (Object o : favourites().getJSONArray(table)) {
			// Counts the rows in that table for the user, whatever they point to.
			n += ((JSONObject) o).getString("u_id").equals(uid) ? 1 : 0;
		}
		return n;
	}

	String cartNum(String uid, String goodsId) {
		for (Object o : favourites().getJSONArray("carts")) {
			JSONObject f = (JSONObject) o;
			if (f.getString("u_id").equals(uid) && f.getString("goods_id").equals(goodsId)) {
				return f.getString("num");
			}
		}
		// null means the user has no cart row for that goods.
		return null;
	}

	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole body as UTF-8. The pages carry the Chinese names the tests look for.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Taps the link with this id on the page the WebView shows, as the page would act: a javascript: link calls
	 * the named bridge of the WebView; another link loads its page (following the page's refresh to the next one).
	 */
	static void tap(WebView web, String id) throws Exception {
		// The WebView must already show a page from the stub, because the tap reads that URL's
		// HTML again.
		String html = fetch(shadowOf(web).getLastLoadedUrl());
		// The id attribute must directly precede href in the tag, and href must be double-quoted.
		Matcher m = Pattern.compile("<a id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
		assertTrue("no link " + id + " in " + html, m.find());
		// Undoes the HTML escaping of '&' in links with query strings.
		String href = m.group(1).replace("&amp;", "&");
		// Takes the form name.method(args): group 1 is the bridge name, group 2 the method, and
		// group 3 the raw argument text.
		Matcher js = Pattern.compile("javascript:(\\w+)\\.(\\w+)\\((.*)\\)").matcher(href);
		if (!js.matches()) {
			// A plain link is fetched first. If that page redirects at once with a refresh meta
			// tag, its target is loaded instead. loadUrl sets the new page for later taps.
			Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]*)\"").matcher(fetch(href));
			web.loadUrl(refresh.find() ? refresh.group(1).replace("&amp;", "&") : href);
			return;
		}
		List<String> args = new ArrayList<>();
		// Collects single-quoted arguments, allowing backslash escapes inside them. Unquoted
		// arguments are not collected, so they count against the arity match below.
		Matcher a = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(js.group(3));
		while (a.find()) {
			args.add(a.group(1).replace("\\'", "'").replace("\\\\", "\\"));
		}
		// The bridge object is looked up by the name the app registered it under on this WebView.
		Object bridge = shadowOf(web).getJavascriptInterface(js.group(1));
		assertNotNull("no bridge " + js.group(1), bridge);
		// Matches on name, argument count and the @JavascriptInterface annotation, and passes all
		// arguments as strings. Only methods declared on the bridge's own class are searched.
		for (Method method : bridge.getClass().getDeclaredMethods()) {
			if (method.getName().equals(js.group(2)) && method.getParameterCount() == args.size()
					&& method.isAnnotationPresent(JavascriptInterface.class)) {
				method.setAccessible(true);
				method.invoke(bridge, args.toArray());
				// Runs the UI work the bridge posted to the main looper, such as starting or
				// finishing activities, so callers can assert at once.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("the bridge has no " + js.group(2));
	}
}
