/*
 * Drives the order screens under Robolectric against a fresh StubServer for each test: submitting
 * an order, paying cash on delivery, by Alipay or by WeChat, listing and deleting orders, the
 * order-details web bridge, and reviewing each of an order's goods. Each test builds activities
 * from intents and clicks their views. It waits on toasts, rows or started intents through
 * TestUtil.waitFor, then checks both the screen and the server's stored JSON through order,
 * comments and server.find. PF and the static paid flags on AlipayActivity and WXAPIFactory are
 * shared state, so setUp and tearDown reset them around every test. Robolectric only records the
 * activities a screen starts, so each next screen is built by hand from the recorded intent.
 */
package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.AlipayActivity;
import com.obveria.mallo2o.activity.EvaluateActivity;
import com.obveria.mallo2o.activity.EvaluateListActivity;
import com.obveria.mallo2o.activity.MyOrderActivity;
import com.obveria.mallo2o.activity.OrderDetailsWebActivity;
import com.obveria.mallo2o.activity.OrderOkActivity;
import com.obveria.mallo2o.activity.SubmitOrderActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Submit, pay, my orders, order details and reviews, logged in as user 1 with 500 points. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * The application-wide preferences; what is saved here is read by every activity, so setUp
	 * writes login, user id and balance before each test.
	 */
	private static final UserPF PF = ShopApplication.UserPF;
	/**
	 * Base URL that page URLs, expected message URLs and post all build on.
	 */
	private static final String PAGES = "http://" + StubServer.HOST + StubServer.ACTION_PATH;
	private StubServer server;

	@Before
	public void setUp() {
		// A new server per test resets its data; the tests expect the first order submitted in a
		// test to get id 5.
		server = StubServer.start();
		PF.saveIsLogin(true);
		PF.saveUserId("1");
		PF.saveUserPayPoint("500");
	}

	@After
	public void tearDown() {
		server.stop();
		// These flags are static, so a test that turns payment success on must not carry it into
		// the next test.
		AlipayActivity.setPaid(false);
		WXAPIFactory.setPaid(false);
	}

	@Test
	public void submitCashOnDeliveryWithPoints() {
		SubmitOrderActivity submit = openSubmit(cart());
		assertEquals("幸福路8号3单元502", text(submit, R.id.address_text));
		assertEquals("15.8", text(submit, R.id.total_money));
		type(submit, "15");
		// With integral_ratio 0.1, 15 points are worth 15 × 0.1 = 1.50, so the total falls from
		// 15.8 to 15.8 − 1.50 = 14.30.
		assertEquals("1.50", text(submit, R.id.favorable_price));
		assertEquals("14.30", text(submit, R.id.total_money));
		// arrive_rb chooses cash on delivery, which is expected to be stored as pay_type 0 and to
		// lead straight to OrderOkActivity.
		submit.findViewById(R.id.arrive_rb).performClick();
		submit.findViewById(R.id.sure_btn).performClick();
		// Submitting goes through the server first, so the started intent is polled for rather
		// than read at once.
		Intent ok = waitStarted(submit);
		assertEquals(OrderOkActivity.class.getName(), ok.getComponent().getClassName());
		assertEquals("0", ok.getStringExtra("pay_type_w"));
		assertEquals("14.30", ok.getStringExtra("money"));
		assertEquals("15", ok.getStringExtra("jifen"));
		assertTrue(submit.isFinishing());

		JSONObject order = order("5");
		assertEquals(PAGES + "ac_order/order_info?order_id=5", ok.getStringExtra("url"));
		assertEquals("2", order.getString("status"));
		assertEquals("0", order.getString("pay_type"));
		assertEquals("小明", order.getString("consignee"));
		// goodsOf rebuilds the id:num list, so it must equal the goods string cart() sent.
		assertEquals("1:2,5:1", goodsOf(order));
		assertEquals("14.30", order.getString("total_money"));
		// 500 points less the 15 spent.
		assertEquals("485", server.find("users", "u_id", "1").getString("integral"));
		assertTrue(((JSONObject) server.data("favourites")).getJSONArray("carts").isEmpty());

		// The success screen is built from the very intent SubmitOrderActivity started, so it sees
		// the same extras.
		OrderOkActivity done = Robolectric.buildActivity(OrderOkActivity.class, ok).setup().get();
		assertEquals("订单提交成功", text(done, R.id.money));
		assertEquals("485", PF.readUserPayPoint());
		done.findViewById(R.id.takeout_shop_btn).performClick();
		Intent tabs = shadowOf(done).getNextStartedActivity();
		assertEquals(TabMainActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals("0", tabs.getStringExtra("tab_index"));
		done.findViewById(R.id.takeout_bill_btn).performClick();
		// The bill button opens the order's details page at the URL the submit screen passed on.
		assertEquals(ok.getStringExtra("url"), shadowOf(done).getNextStartedActivity().getStringExtra("message_url"));
	}

	@Test
	public void submitChecksAddressAndPointLimits() {
		// User 2 has no default address and only 20 points.
		PF.saveUserId("2");
		PF.saveUserPayPoint("20");
		SubmitOrderActivity submit = openSubmit(cart());
		TestUtil.waitFor(() -> "添加默认收货地址".equals(text(submit, R.id.address_text)));
		// type enters one digit at a time: "2" passes, then "25" exceeds the 20 points held and is
		// refused, leaving "2".
		type(submit, "25");
		assertEquals("已超过您的最大积分！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(submit, R.id.integral_usable_edit));
		submit.findViewById(R.id.sure_btn).performClick();
		// Without an address the submit stops before any order is created.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		PF.saveUserId("1");
		PF.saveUserPayPoint("500");
		SubmitOrderActivity one = openSubmit(cart());
		// With 500 points, "1" passes but "16" is over the per-order limit, so the field rests at
		// "1".
		type(one, "16");
		assertEquals("已超过当前订单积分使用最大限制！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(one, R.id.integral_usable_edit));
		((EditText) one.findViewById(R.id.integral_usable_edit)).setText("");
		// An empty field counts as zero points, restoring the full 15.8.
		assertEquals("0", text(one, R.id.favorable_price));
		assertEquals("15.8", text(one, R.id.total_money));
		// Neither screen sent an order.
		assertNull(order("5"));
	}

	@Test
	public void onlinePaymentsAnswerUnpaidUntilPaid() {
		SubmitOrderActivity ali = openSubmit(cart());
		// Alipay is the default method; with its paid flag false the payment step reports failure.
		ali.findViewById(R.id.sure_btn).performClick();
		TestUtil.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed payment keeps the user on the submit screen, yet the order already exists,
		// unpaid with status 1.
		assertNull(shadowOf(ali).getNextStartedActivity());
		assertFalse(ali.isFinishing());
		assertEquals("1", order("5").getString("status"));
		assertEquals("1", order("5").getString("pay_type"));

		SubmitOrderActivity wx = openSubmit(cart());
		// arrive_wx chooses WeChat, stored as pay_type 2.
		wx.findViewById(R.id.arrive_wx).performClick();
		wx.findViewById(R.id.sure_btn).performClick();
		TestUtil.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wx).getNextStartedActivity());
		assertEquals("2", order("6").getString("pay_type"));
		assertEquals("1", order("6").getString("status"));
		// The unpaid order's details URL is kept in PF.
		assertEquals(PAGES + "ac_order/order_info?order_id=6", PF.readOrderUrl());

		WXAPIFactory.setPaid(true);
		// Once WeChat reports paid, pressing submit again on the same screen reaches the success
		// screen with the full 15.8, as no points were typed.
		wx.findViewById(R.id.sure_btn).performClick();
		Intent wxOk = waitStarted(wx);
		assertEquals("2", wxOk.getStringExtra("pay_type_w"));
		assertEquals("成功支付 15.8元", text(Robolectric.buildActivity(OrderOkActivity.class, wxOk).setup().get(), R.id.money));

		AlipayActivity.setPaid(true);
		// The group-buy intent hides the points row, and its order is expected to be stored with
		// type 2.
		SubmitOrderActivity group = openSubmit(groupBuy());
		assertEquals(View.GONE, group.findViewById(R.id.integral).getVisibility());
		group.findViewById(R.id.sure_btn).performClick();
		Intent aliOk = waitStarted(group);
		assertEquals("1", aliOk.getStringExtra("pay_type_w"));
		assertEquals("2", order("8").getString("type"));
		assertEquals("成功支付 17.5元", text(Robolectric.buildActivity(OrderOkActivity.class, aliOk).setup().get(), R.id.money));
	}

	@Test
	public void myOrdersListByStatusAndDeleteFinished() {
		// Status 0 is expected to list all four orders the server starts with.
		MyOrderActivity my = openOrders("0", 4);
		ListView lv = list(my);
		assertEquals("已完成", rowText(lv, 3, R.id.state));
		assertEquals("红富士苹果1kg 等2件", rowText(lv, 2, R.id.goods_name));

		// Row 1 is not in a deletable state, so a long press opens no dialog; row 3 is finished
		// and asks for confirmation.
		longPress(lv, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		longPress(lv, 3);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除订单", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestUtil.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(order("1"));
		// After the delete the list reloads with one row fewer.
		waitRows(lv, 3);

		// The review tab filters the list to orders awaiting a review and marks itself selected.
		my.findViewById(R.id.my_order_type_review).performClick();
		waitRows(lv, 1);
		assertEquals("待评价", rowText(lv, 0, R.id.state));
		assertTrue(my.findViewById(R.id.my_order_type_review).isSelected());
		// Tapping a row opens the order's details page.
		shadowOf(lv).performItemClick(0);
		Intent detail = shadowOf(my).getNextStartedActivity();
		assertEquals(PAGES + "ac_order/order_info?order_id=2", detail.getStringExtra("message_url"));
	}

	@Test
	public void deleteOnlyFinishedOrUnpaidAndUnpaidReturnsPoints() throws Exception {
		SubmitOrderActivity submit = openSubmit(cart());
		type(submit, "15");
		submit.findViewById(R.id.sure_btn).performClick();
		TestUtil.waitFor(() -> order("5") != null);
		// The 15 points are taken when the order is stored.
		assertEquals("485", server.find("users", "u_id", "1").getString("integral"));

		// Status 1 lists the unpaid order just created as its only row.
		MyOrderActivity my = openOrders("1", 1);
		longPress(list(my), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestUtil.waitFor(() -> order("5") == null);
		// Deleting an unpaid order gives its 15 points back.
		assertEquals("500", server.find("users", "u_id", "1").getString("integral"));

		// The server refuses the other states even when asked straight.
		JSONObject answer = post("del_user_order", "order_id", "3");
		// Code 0 is the refusal; order 3 keeps status 2.
		assertEquals(0, answer.getIntValue("code"));
		assertEquals("2", order("3").getString("status"));
	}

	@Test
	public void orderDetailsBridgeOpensReviewsDialAndPay() throws Exception {
		// The activity loads message_url into its WebView and exposes a JavaScript bridge named
		// android_orderdetails.
		OrderDetailsWebActivity web = Robolectric.buildActivity(OrderDetailsWebActivity.class,
				new Intent().putExtra("title", "订单详情").putExtra("message_url", PAGES + "ac_order/order_info?order_id=2"))
				.setup().get();
		WebView view = (WebView) web.findViewById(R.id.activity_webview);
		assertEquals(PAGES + "ac_order/order_info?order_id=2", shadowOf(view).getLastLoadedUrl());
		assertEquals("订单详情", text(web, R.id.window_head_name));
		Object bridge = shadowOf(view).getJavascriptInterface("android_orderdetails");
		// The test fetches the same page itself so call can read the arguments the page passes to
		// the bridge.
		String page = get(PAGES + "ac_order/order_info?order_id=2");
		assertTrue(page.contains("待评价"));

		// openEvaluate opens the review list for the page's order, here order 2.
		call(bridge, page, "openEvaluate");
		Intent evaluate = shadowOf(web).getNextStartedActivity();
		assertEquals(EvaluateListActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("2", evaluate.getStringExtra("orderId"));
		// openTel opens the dialer with the number the page passes, without placing a call.
		call(bridge, page, "openTel");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02780000002", dial.getDataString());

		// Adds an unpaid Alipay order for goods 7, which the page then shows as order 5 costing
		// 13.50.
		post("insert_order", "u_id", "1", "pay_type", "1", "consignee", "小明", "mobile", "13800000000", "address", "幸福路8号",
				"goods_list", "7:1", "jifen", "0");
		String unpaid = get(PAGES + "ac_order/order_info?order_id=5");
		assertTrue(unpaid.contains("openPay('5','1','13.50')"));
		// openPay gets three arguments; with Alipay unpaid it fails and the order stays at status
		// 1.
		call(bridge, unpaid, "openPay");
		TestUtil.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", order("5").getString("status"));
	}

	/** The order page opens only the app's own pages, from its intent or from a link. */
	@Test
	public void orderDetailsStayOnTheAppsOwnPages() {
		OrderDetailsWebActivity web = Robolectric.buildActivity(OrderDetailsWebActivity.class,
				new Intent().putExtra("title", "订单详情").putExtra("message_url", "http://www.example.com/order_info?order_id=2"))
				.setup().get();
		WebView view = (WebView) web.findViewById(R.id.activity_webview);
		// A URL off the app's own pages is not loaded at all.
		assertNull(shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// false lets the WebView load the app's own page itself; true keeps it from loading the
		// outside one.
		assertFalse(client.shouldOverrideUrlLoading(view, PAGES + "ac_order/order_info?order_id=3"));
		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.example.com/"));
	}

	@Test
	public void reviewEachGoodsOfTheOrder() {
		// Order 2 is expected to hold two goods still to be reviewed.
		EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class,
				new Intent().putExtra("orderId", "2")).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.evaluate_list);
		TestUtil.waitFor(() -> lv.getCount() == 2);
		EvaluateActivity review = openReview(list, lv);
		review.findViewById(R.id.window_head_right_image_one).performClick();
		// Sending with no text is refused with a toast.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.dish_review_rating_bar)).setRating(4.5f);
		((EditText) review.findViewById(R.id.dish_review_pingjia)).setText("苹果很新鲜");
		review.findViewById(R.id.window_head_right_image_one).performClick();
		TestUtil.waitFor(review::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The newest comment holds the first row's order-goods id 201, goods 4, the chosen rating
		// and the text.
		JSONObject c = last(comments());
		assertEquals("201", c.getString("og_id"));
		assertEquals("4", c.getString("goods_id"));
		assertEquals("4.5", c.getString("star_level"));
		assertEquals("苹果很新鲜", c.getString("comment"));
		// Reviewing one of two goods moves order 2 from status 2 to 3; reviewing the last one
		// moves it to 4.
		assertEquals("3", order("2").getString("status"));

		ActivityController<EvaluateListActivity> back = Robolectric.buildActivity(EvaluateListActivity.class,
				new Intent().putExtra("orderId", "2")).setup();
		EvaluateListActivity again = back.get();
		ListView lv2 = (ListView) again.findViewById(R.id.evaluate_list);
		// A fresh list shows only the goods not yet reviewed.
		TestUtil.waitFor(() -> lv2.getCount() == 1);
		EvaluateActivity second = openReview(again, lv2);
		((EditText) second.findViewById(R.id.dish_review_pingjia)).setText("香蕉不错");
		second.findViewById(R.id.window_head_right_image_one).performClick();
		TestUtil.waitFor(second::isFinishing);
		// With the rating bar untouched the review is sent with 5.0.
		assertEquals("5.0", last(comments()).getString("star_level"));
		assertEquals("4", order("2").getString("status"));
		// back on the list, the reviewed row is gone
		back.pause().resume();
		// Resuming makes the list reload, and it now has no rows.
		TestUtil.waitFor(() -> lv2.getCount() == 0);
	}

	private static Intent cart() {
		// Two of goods 1 and one of goods 5, totalling 15.80 with 5.00 freight.
		return order("1:2,5:1", "15.80", "5.00", "共3件", "1", "1");
	}

	private static Intent groupBuy() {
		return order("2:1", "17.50", "5.00", "共1件", "0", "2");
	}

	/**
	 * Builds every extra SubmitOrderActivity reads; the goods list URL points at the stub server,
	 * and integral_ratio 0.1 sets what one point is worth.
	 */
	private static Intent order(String goods, String total, String freight, String count, String type, String type1) {
		return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("total_money", total)
				.putExtra("freight_price", freight).putExtra("goods_list_message_url", PAGES + "ac_order/goods_list?goods=" + goods)
				.putExtra("goods_list_index", count).putExtra("goods_id", goods).putExtra("integral_ratio", "0.1")
				.putExtra("micro_time", "1765500000").putExtra("type", type).putExtra("type1", type1);
	}

	private static SubmitOrderActivity openSubmit(Intent i) {
		SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, i).setup().get();
		// The address arrives from the server later; once the name or the address text is filled,
		// the screen is ready.
		TestUtil.waitFor(() -> text(a, R.id.name).length() > 0 || text(a, R.id.address_text).length() > 0);
		return a;
	}

	/** Types digits one by one at the cursor, as a keyboard would. */
	private static void type(Activity a, String digits) {
		EditText e = (EditText) a.findViewById(R.id.integral_usable_edit);
		for (char c : digits.toCharArray()) {
			// Each inserted digit fires the field's watchers on its own, so limits are checked on
			// every partial number, as "25" ends as "2".
			e.getText().insert(e.getSelectionStart(), String.valueOf(c));
		}
	}

	private static Intent waitStarted(Activity a) {
		// A one-slot array lets the lambda hand back what it polled; getNextStartedActivity
		// removes the intent it returns, so the first non-null one must be kept.
		Intent[] next = new Intent[1];
		TestUtil.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static MyOrderActivity openOrders(String status, int rows) {
		MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("status", status))
				.setup().get();
		waitRows(list(my), rows);
		return my;
	}

	/** Lets the list's delayed refresh start, then waits for its rows. */
	private static void waitRows(ListView lv, int rows) {
		// Advances the paused main looper by 150 ms so delayed posts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> rows(lv) == rows);
	}

	private static EvaluateActivity openReview(Activity list, ListView lv) {
		shadowOf(lv).performItemClick(0);
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals("2", i.getStringExtra("orderId"));
		return Robolectric.buildActivity(EvaluateActivity.class, i).setup().get();
	}

	private static void longPress(ListView lv, int position) {
		// Calls the listener directly with no row view, so only the position and id reach it.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.my_order_refresh_listview)).getRefreshableView();
	}

	private static int rows(ListView lv) {
		// getCount includes any footer views, so they are subtracted to count data rows.
		return lv.getCount() - lv.getFooterViewsCount();
	}

	private static String rowText(ListView lv, int position, int id) {
		// Asks the adapter for a new row view, with no view to reuse, so even rows off screen can
		// be read.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Calls the bridge method the page links to, with the page's arguments. */
	private static void call(Object bridge, String page, String name) throws Exception {
		// Finds the first call to the named bridge method in the page source, such as
		// openPay('5','1','13.50').
		Matcher m = Pattern.compile("android_orderdetails\\." + name + "\\(([^)]*)\\)").matcher(page);
		assertTrue(m.find());
		// Quotes are dropped and commas split: openPay('5','1','13.50') gives "5", "1", "13.50";
		// empty parentheses still give one empty string, so the one-argument method is chosen.
		String[] args = m.group(1).replace("'", "").split(",");
		Method method = bridge.getClass().getMethod(name, args.length == 1 ? new Class<?>[] { String.class }
				: new Class<?>[] { String.class, String.class, String.class });
		method.setAccessible(true);
		method.invoke(bridge, (Object[]) args);
		// Runs what the bridge posted to the main thread before the test checks started activities
		// or toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static JSONObject post(String key, String... kv) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(PAGES + key).openConnection();
		c.setDoOutput(true);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			// Each value is Base64 of its UTF-8 bytes, then URL-encoded; keys go as they are, and
			// pairs after the first are joined with &.
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(
					Base64.getEncoder().encodeToString(kv[i + 1].getBytes(StandardCharsets.UTF_8)), "UTF-8"));
		}
		c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private JSONObject order(String id) {
		// Scans the server's order list by id; null means no such order, as after a delete.
		for (Object o : ((JSONObject) server.data("orders")).getJSONArray("orders")) {
			if (((JSONObject) o).getString("order_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String goodsOf(JSONObject order) {
		StringBuilder b = new StringBuilder();
		for (Object o : order.getJSONArray("goods")) {
			// Gives the same id:num form as the goods strings, such as "1:2,5:1".
			b.append(b.length() == 0 ? "" : ",").append(((JSONObject) o).getString("goods_id")).append(':')
					.append(((JSONObject) o).getString("num"));
		}
		return b.toString();
	}

	private JSONArray comments() {
		return ((JSONObject) server.data("orders")).getJSONArray("comments");
	}

	private static JSONObject last(JSONArray a) {
		// Expects a non-empty array.
		return a.getJSONObject(a.size() - 1);
	}
}
