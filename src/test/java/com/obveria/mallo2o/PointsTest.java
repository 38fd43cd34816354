/*
 * Exercises the points shop under Robolectric against a fresh StubServer: the gift list and
 * details, exchanging a gift, the points log and exchange records, and the checks made on the
 * device and on the server before an exchange goes through. Tests move from IntegralShopActivity
 * to IntegralDetailActivity to IntegeralConvertActivity by clicking a view and building the next
 * activity from the intent the previous one started. They then compare the screens with the
 * server's points data, the user record and the balance saved in PF.
 */
package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obveria.mallo2o.activity.ExchangeRecordActivity;
import com.obveria.mallo2o.activity.IntegeralConvertActivity;
import com.obveria.mallo2o.activity.IntegralDetailActivity;
import com.obveria.mallo2o.activity.IntegralShopActivity;
import com.obveria.mallo2o.activity.PointListActivity;
import com.obveria.mallo2o.activity.WebViewActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.entity.PointEntity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points shop, exchange and history from IntegralShopActivity, logged in as user 1 with 500 points. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/**
	 * The application-wide preferences; the shop reads the balance it shows from here.
	 */
	private static final UserPF PF = ShopApplication.UserPF;
	private StubServer server;

	@Before
	public void setUp() {
		// A new server per test resets gift stock, exchanges and balances.
		server = StubServer.start();
		PF.saveIsLogin(true);
		PF.saveUserId("1");
		PF.saveUserPayPoint("500");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void browseShopAndGiftDetails() {
		IntegralShopActivity shop = openShop();
		assertEquals("500积分", text(shop, R.id.my_scroll_text));
		ListView lv = list(shop, R.id.gift_center_list_refresh_listview);
		// Rows 2 to 4 show the three states the list tells apart: affordable, dearer than the 500
		// points held, and out of stock.
		assertEquals("可兑换", rowText(lv, 2, R.id.gift_item_right));
		assertEquals("积分不足", rowText(lv, 3, R.id.gift_item_right));
		assertEquals("已兑完", rowText(lv, 4, R.id.gift_item_right));

		IntegralDetailActivity detail = openDetail(shop, lv, 2);
		// Gift 3 costs 200 points.
		assertEquals("200积分", text(detail, R.id.gift_detail_point));
		Button btn = (Button) detail.findViewById(R.id.gift_detail_btn);
		assertEquals("立即兑换", btn.getText().toString().trim());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.gift_detail_web)).getLastLoadedUrl()
				.endsWith("ac_integral/gift_info?integral_id=3"));

		IntegralDetailActivity tooDear = openDetail(shop, lv, 3);
		Button no = (Button) tooDear.findViewById(R.id.gift_detail_btn);
		// A gift the user cannot afford gets a button that cannot be clicked.
		assertEquals("积分不足 0", no.getText().toString().trim());
		assertFalse(no.isClickable());

		shop.findViewById(R.id.right).performClick();
		Intent rules = shadowOf(shop).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		// The rules link opens a web screen with this page key.
		assertEquals("yz_integral_message", rules.getStringExtra("WEB_URL"));
	}

	@Test
	public void exchangeSavesTheNewBalance() {
		IntegralShopActivity shop = openShop();
		IntegralDetailActivity detail = openDetail(shop, list(shop, R.id.gift_center_list_refresh_listview), 2);
		IntegeralConvertActivity convert = openConvert(detail);
		assertEquals("500", text(convert, R.id.integral_convert_number));
		// Each plus adds one gift: 2 × 200 = 400 points.
		convert.findViewById(R.id.convert_plus).performClick();
		assertEquals("2", text(convert, R.id.convert_num_edit));
		assertEquals("400积分", text(convert, R.id.convert_total_price));
		// A third would cost 600, above the 500 held, so it is refused and the count stays 2.
		convert.findViewById(R.id.convert_plus).performClick();
		assertEquals("已大于您的积分上限!", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(convert, R.id.convert_num_edit));

		fill(convert, "小明", "13800000000");
		convert.findViewById(R.id.convert_btn).performClick();
		TestUtil.waitFor(convert::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// A successful exchange closes the detail screen as well.
		assertTrue(detail.isFinishing());
		// 500 − 400 = 100, saved on the device and on the server alike.
		assertEquals("100", PF.readUserPayPoint());
		assertEquals("100", server.find("users", "u_id", "1").getString("integral"));
		JSONObject ex = last(points().getJSONArray("exchanges"));
		assertEquals("3", ex.getString("integral_id"));
		assertEquals("2", ex.getString("num"));
		assertEquals("400", ex.getString("pay_integral"));
		assertEquals("13800000000", ex.getString("tel"));
		// Gift 3's stock drops from 10 by the 2 exchanged.
		assertEquals("8", gift("3").getString("stock"));

		IntegralShopActivity again = openShop();
		assertEquals("100积分", text(again, R.id.my_scroll_text));
		// With 100 points left, the 200-point gift is no longer affordable.
		assertEquals("积分不足", rowText(list(again, R.id.gift_center_list_refresh_listview), 2, R.id.gift_item_right));
	}

	@Test
	public void pointsHistoryAndExchangeRecords() {
		IntegralShopActivity shop = openShop();
		// Tapping the balance opens the points log.
		shop.findViewById(R.id.my_scroll_text).performClick();
		PointListActivity log = Robolectric.buildActivity(PointListActivity.class, shadowOf(shop).getNextStartedActivity())
				.setup().get();
		ListView logs = waitRows(log, R.id.point_list_refresh_listview, 3);
		// Rows are PointEntity objects, newest first.
		PointEntity newest = (PointEntity) logs.getItemAtPosition(0);
		assertEquals("兑换环保购物袋", newest.getPoint_name());
		assertEquals("-50", newest.getPoint());
		assertEquals("+100", ((PointEntity) logs.getItemAtPosition(2)).getPoint());

		// The right-hand link opens the exchange records.
		shop.findViewById(R.id.my_scroll_right).performClick();
		ExchangeRecordActivity rec = Robolectric
				.buildActivity(ExchangeRecordActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		ListView recs = waitRows(rec, R.id.convert_list_refresh_listview, 1);
		assertEquals("兑换码：JF100001", rowText(recs, 0, R.id.exchange_point));
		assertEquals("已完成", rowText(recs, 0, R.id.exchange_item_right));
		// Tapping a record opens its details in a web screen keyed by the exchange code.
		shadowOf(recs).performItemClick(0);
		Intent web = shadowOf(rec).getNextStartedActivity();
		assertEquals("兑换详情", web.getStringExtra("WEB_TITLE"));
		assertTrue(web.getStringExtra("URL").endsWith("ac_integral/exchange_info?order_code=JF100001"));
	}

	@Test
	public void quantityNeverBelowOneAndContactIsCheckedBeforeSending() {
		IntegralShopActivity shop = openShop();
		IntegeralConvertActivity convert = openConvert(
				openDetail(shop, list(shop, R.id.gift_center_list_refresh_listview), 0));
		// Reducing from 1 keeps 1, so the total stays at one gift's 50 points.
		convert.findViewById(R.id.convert_reduce).performClick();
		assertEquals("1", text(convert, R.id.convert_num_edit));
		assertEquals("50积分", text(convert, R.id.convert_total_price));
		// Counts requests so far; it would grow if either bad attempt reached the server.
		int sent = server.requests.size();
		// Ten digits are refused as a phone number.
		fill(convert, "小明", "1380000000");
		convert.findViewById(R.id.convert_btn).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		fill(convert, "", "13800000000");
		convert.findViewById(R.id.convert_btn).performClick();
		// Gives any request time to go out before the count is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(sent, server.requests.size());
		assertFalse(convert.isFinishing());
	}

	@Test
	public void serverChecksTheBalanceItHolds() {
		// The device still shows 500 points, but the account now holds only 120.
		server.find("users", "u_id", "1").put("integral", "120");
		IntegralShopActivity shop = openShop();
		IntegeralConvertActivity convert = openConvert(
				openDetail(shop, list(shop, R.id.gift_center_list_refresh_listview), 2));
		fill(convert, "小明", "13800000000");
		convert.findViewById(R.id.convert_btn).performClick();
		// The server refuses, as 120 is below the 200 asked, and the screen stays open.
		TestUtil.waitFor(() -> "您的积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(convert.isFinishing());
		assertEquals("120", server.find("users", "u_id", "1").getString("integral"));
		// The balance on the device is left as it was.
		assertEquals("500", PF.readUserPayPoint());
		// Only the one exchange the server started with remains, and the stock is untouched.
		assertEquals(1, points().getJSONArray("exchanges").size());
		assertEquals("10", gift("3").getString("stock"));
	}

	private IntegralShopActivity openShop() {
		IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
		// The shop is expected to list five gifts.
		waitRows(shop, R.id.gift_center_list_refresh_listview, 5);
		return shop;
	}

	private static IntegralDetailActivity openDetail(Activity shop, ListView lv, int position) {
		shadowOf(lv).performItemClick(position);
		// Builds the detail screen from the intent the row click recorded.
		return Robolectric.buildActivity(IntegralDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup()
				.get();
	}

	private static IntegeralConvertActivity openConvert(IntegralDetailActivity detail) {
		detail.findViewById(R.id.gift_detail_btn).performClick();
		return Robolectric.buildActivity(IntegeralConvertActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
	}

	private static ListView waitRows(Activity a, int id, int rows) {
		// Lets the list's delayed refresh start before its rows are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		ListView lv = list(a, id);
		TestUtil.waitFor(() -> lv.getCount() - lv.getFooterViewsCount() == rows);
		return lv;
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static String rowText(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the contact fields on the convert screen.
	 */
	private static void fill(Activity a, String name, String phone) {
		((TextView) a.findViewById(R.id.name_edit)).setText(name);
		((TextView) a.findViewById(R.id.phone_edit)).setText(phone);
	}

	private JSONObject points() {
		return (JSONObject) server.data("points");
	}

	private JSONObject gift(String id) {
		// Scans the gifts by id; null when none has it.
		for (Object o : points().getJSONArray("gifts")) {
			if (((JSONObject) o).getString("integral_id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject last(JSONArray a) {
		// Expects a non-empty array.
		return a.getJSONObject(a.size() - 1);
	}
}
