/*
 * Drives the nearby-shop screens under Robolectric against a stub server started fresh for each
 * test, with a fixed device position set in setUp and cleared in tearDown. Each test builds an
 * activity with start, then polls with until, which moves the main looper forward 20 ms per check
 * so posted delays and server answers can land. It then asserts on views, on the last recorded
 * request to an endpoint and on the next started activity. Rows are read through the wrapped
 * adapter so header and footer views are not counted, and markers are found by the shop entity
 * held in their extra info.
 */
package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.widget.menu.ExpandTabView;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.obveria.mallo2o.activity.MerchantDetailsActivity;
import com.obveria.mallo2o.activity.NearbyListActivity;
import com.obveria.mallo2o.activity.NearbyMapActivity;
import com.obveria.mallo2o.activity.NearbyShopActivity;
import com.obveria.mallo2o.activity.NearbyShopsActivity;
import com.obveria.mallo2o.entity.ShopItemEntity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Nearby shops as a list, on a map, and the downstairs / neighbour shops. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	/**
	 * Holds the recorded requests and the catalogue data; shop edits it and the request helpers
	 * read it.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Started before any activity is built, so the screens' first requests reach it.
		server = StubServer.start();
		// the device stands at shop 5 (江边茶叶店)
		LocationClient.setDevicePosition(30.6200, 114.3300);
	}

	@After
	public void tearDown() {
		// Cleared so a position never carries into the next test;
		// withoutAPositionNothingIsRequested depends on there being none.
		LocationClient.clearDevicePosition();
		server.stop();
	}

	// ---------------------------------------------------------------- features

	@Test
	public void nearbyListShowsShopsNearestFirstAndOpensShopAndMap() {
		// The cate_title extra becomes the header title once shops have loaded.
		NearbyListActivity list = start(NearbyListActivity.class, new Intent().putExtra("cate_title", "附近商家"));
		ListView rows = rows(list, R.id.group_list_refresh_listview);
		// Three is the full catalogue; count skips the pull-to-refresh header and footer rows.
		until(() -> count(rows) == 3);
		assertEquals("附近商家", text(list, R.id.window_head_name));
		assertEquals(Arrays.asList("江边茶叶店", "街角面包房", "楼下便利店"), column(rows, R.id.shop_name));
		// Nearest first means the shop at the device's own position leads with a distance of 0m.
		assertEquals("0m", column(rows, R.id.item_index_shop_distance).get(0));
		StubServer.Request sent = last("shop_list");
		assertEquals("1", sent.get("shop_type"));
		// The position set as 30.6200 goes out as 30.62, so the request carries the number without
		// trailing zeros.
		assertEquals("30.62", sent.get("lat"));
		assertEquals("114.33", sent.get("lng"));

		// A null view is passed, so only the item click listener and its lookup by position are
		// exercised.
		rows.performItemClick(null, 1, 0);
		Intent shop = shadowOf(list).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("3", shop.getStringExtra("shop_id"));
		assertEquals("街角面包房", shop.getStringExtra("shop_name"));
		// The bakery lies kilometres away, so its distance is expected in km rather than m.
		assertTrue(shop.getStringExtra("long_me").endsWith("km"));
		assertEquals("02780000003", shop.getStringExtra("tell"));
		assertTrue(shop.getStringExtra("info_url").endsWith("shop_id=3"));

		list.findViewById(R.id.window_head_right_image_one).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		assertEquals(NearbyMapActivity.class.getName(), map.getComponent().getClassName());
		// The list screen always asks the map for the downstairs set, whatever its own title.
		assertEquals("is", map.getStringExtra("isdownstairs"));
		// Built from the captured intent to check the map screen starts from exactly those extras.
		NearbyMapActivity opened = Robolectric.buildActivity(NearbyMapActivity.class, map).setup().get();
		assertEquals("地图", text(opened, R.id.window_head_name));
	}

	@Test
	public void nearbyMapShowsMarkersAndOpensTheTappedShop() {
		// The map screen takes its centre as string extras rather than doubles.
		NearbyMapActivity map = start(NearbyMapActivity.class, new Intent().putExtra("lng", "114.33")
				.putExtra("lat", "30.62").putExtra("isdownstairs", "is"));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.map_mapview)).getMap();
		// Waits for at least one overlay per catalogue shop before marker looks one up by name.
		until(() -> baidu.getOverlays().size() >= 3);
		Marker bakery = marker(baidu, "街角面包房");
		assertEquals(30.59, bakery.getPosition().latitude, 1e-4);
		View panel = map.findViewById(R.id.map_over_layout);
		// The info panel stays hidden until a marker is tapped.
		assertEquals(View.GONE, panel.getVisibility());

		baidu.clickMarker(bakery);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("街角面包房", text(map, R.id.map_name_tv));
		// map_distance_tv shows the shop's address, not a distance.
		assertEquals("光明街3号", text(map, R.id.map_distance_tv));

		panel.performClick();
		Intent shop = shadowOf(map).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("3", shop.getStringExtra("shop_id"));
		assertEquals("02780000003", shop.getStringExtra("tell"));
		assertTrue(shop.getStringExtra("info_url").endsWith("shop_id=3"));
		// Opening the shop from the panel also finishes the map screen.
		assertTrue(map.isFinishing());
	}

	@Test
	public void neighbourDeliveryShowsItsShopsOnMapAndListAndOpensARowTappedTwice() {
		// isdownstairs "no" selects neighbour delivery, which is sent as shop_type 2.
		NearbyShopActivity nearby = start(NearbyShopActivity.class,
				new Intent().putExtra("isdownstairs", "no").putExtra("name", "邻里配送"));
		ListView rows = (ListView) nearby.findViewById(R.id.select_address_map_listView);
		until(() -> rows.getAdapter().getCount() == 2);
		assertEquals("邻里配送", text(nearby, R.id.nearby_shop_name));
		assertEquals(Arrays.asList("社区生鲜超市", "邻里水果铺"), column(rows, R.id.shop_name));
		assertEquals("2", last("shop_list").get("shop_type"));
		BaiduMap baidu = ((MapView) nearby.findViewById(R.id.bmapView)).getMap();
		// Checked without waiting, so the markers must already be placed once the rows are.
		assertEquals(2, baidu.getOverlays().size());

		// The first tap only previews: the panel shows the name with a tap-to-enter suffix and
		// nothing is started.
		rows.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.map_over_layout).getVisibility());
		assertEquals("社区生鲜超市(单击进入店铺)", text(nearby, R.id.map_name_tv));
		assertNull(shadowOf(nearby).getNextStartedActivity());
		// A second tap on the same row opens the shop.
		rows.performItemClick(null, 0, 0);
		Intent shop = shadowOf(nearby).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("4", shop.getStringExtra("shop_id"));
		assertEquals("02780000004", shop.getStringExtra("tell"));
		assertTrue(shop.getStringExtra("info_url").endsWith("shop_id=4"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void withoutAPositionNothingIsRequested() {
		// Overrides the position from setUp for this test only.
		LocationClient.clearDevicePosition();
		NearbyListActivity list = start(NearbyListActivity.class, new Intent().putExtra("cate_title", "附近商家"));
		NearbyShopActivity nearby = start(NearbyShopActivity.class,
				new Intent().putExtra("isdownstairs", "is").putExtra("name", "楼下配送"));
		// Two seconds of looper time let any delayed request go out before the server log is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(server.requests.isEmpty());
		// Without a position the title keeps its loading text instead of cate_title.
		assertEquals("加载中...", text(list, R.id.window_head_name));
		assertEquals(0, count(rows(list, R.id.group_list_refresh_listview)));
		assertEquals(0, ((ListView) nearby.findViewById(R.id.select_address_map_listView)).getCount());
	}

	@Test
	public void areaAndCategoryFiltersAreSentAndNarrowTheList() {
		NearbyListActivity list = start(NearbyListActivity.class, new Intent().putExtra("cate_title", "附近商家"));
		ListView rows = rows(list, R.id.group_list_refresh_listview);
		ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.group_head_tab);
		until(() -> count(rows) == 3);

		// Tab 0 is the area tab; choosing 江汉区 sends district_id 1.
		pick(tabs, 0, "江汉区", "全部");
		// Both the new request and the smaller count are awaited, so the rows checked are the new
		// answer's and not the old one.
		until(() -> "1".equals(last("shop_list").get("district_id")) && count(rows) == 2);
		assertEquals(Arrays.asList("街角面包房", "楼下便利店"), column(rows, R.id.shop_name));

		pick(tabs, 1, "美食", "面包甜点");
		until(() -> "23".equals(last("shop_list").get("cate_id")) && count(rows) == 1);
		// Picking a category keeps the area already chosen.
		assertEquals("1", last("shop_list").get("district_id"));
		assertEquals(Arrays.asList("街角面包房"), column(rows, R.id.shop_name));
		// The second tab button takes the chosen son's text as its label.
		assertEquals("面包甜点", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
	}

	@Test
	public void aTapPreviewsARowAndOnlyASecondTapOnTheSameRowOpensIt() {
		NearbyShopActivity nearby = start(NearbyShopActivity.class,
				new Intent().putExtra("isdownstairs", "is").putExtra("name", "楼下配送"));
		ListView rows = (ListView) nearby.findViewById(R.id.select_address_map_listView);
		BaiduMap baidu = ((MapView) nearby.findViewById(R.id.bmapView)).getMap();
		until(() -> rows.getAdapter().getCount() == 3);

		// Tapping row 0 and then row 1 counts as two first taps, so the bakery is only previewed.
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 1, 0);
		// A second of looper time shows no delayed open follows the two taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(nearby).getNextStartedActivity());
		assertEquals("街角面包房(单击进入店铺)", text(nearby, R.id.map_name_tv));
		// The preview also recentres the map on the bakery.
		assertEquals(30.59, baidu.getMapStatus().target.latitude, 1e-4);

		// Tapping the previewed row again opens it.
		rows.performItemClick(null, 1, 0);
		assertEquals("3", shadowOf(nearby).getNextStartedActivity().getStringExtra("shop_id"));

		// after opening, the next tap previews again; the panel opens the row tapped last
		rows.performItemClick(null, 2, 0);
		// The preview on row 2 starts nothing; the panel click below opens shop 1.
		assertNull(shadowOf(nearby).getNextStartedActivity());
		nearby.findViewById(R.id.map_over_layout).performClick();
		assertEquals("1", shadowOf(nearby).getNextStartedActivity().getStringExtra("shop_id"));
		// Opening from the panel finishes the screen; the marker tap below still acts on the same
		// activity.
		assertTrue(nearby.isFinishing());
		// a marker tap fills the panel, which then opens the marker's shop
		baidu.clickMarker(marker(baidu, "街角面包房"));
		// A marker tap shows the plain name, without the suffix a row tap adds.
		assertEquals("街角面包房", text(nearby, R.id.map_name_tv));
		nearby.findViewById(R.id.map_over_layout).performClick();
		assertEquals("3", shadowOf(nearby).getNextStartedActivity().getStringExtra("shop_id"));
	}

	@Test
	public void aShopPictureThatFailsOrIsSharedStillLeavesOneMarkerPerShop() {
		// Gives shop 1 its own picture and shop 3 the same picture as shop 5, so a failing load
		// and a shared image are both in play.
		shop("1").put("shop_img", "http://www.mall-server.example/pinshop/uploads/shop1.jpg");
		shop("3").put("shop_img", shop("5").getString("shop_img"));
		NearbyShopsActivity shops = start(NearbyShopsActivity.class,
				new Intent().putExtra("isdownstairs", "is").putExtra("name", "楼下配送"));
		BaiduMap baidu = ((MapView) shops.findViewById(R.id.bmapView)).getMap();
		until(() -> baidu.getOverlays().size() >= 3);
		// Waits 1.5 s for late picture callbacks, which could otherwise add a second marker for a
		// shop.
		settle();
		assertEquals(3, baidu.getOverlays().size());

		// the map screen, left while the pictures load and opened again
		ActivityController<NearbyMapActivity> c = Robolectric.buildActivity(NearbyMapActivity.class, new Intent()
				.putExtra("lng", "114.33").putExtra("lat", "30.62").putExtra("isdownstairs", "is")).setup();
		// The map screen is paused and stopped while its pictures load, then restarted, so
		// callbacks land during and after the stop.
		c.pause().stop();
		settle();
		c.restart().resume();
		BaiduMap map = ((MapView) c.get().findViewById(R.id.map_mapview)).getMap();
		until(() -> map.getOverlays().size() >= 3);
		settle();
		// Still one marker per shop after the restart.
		assertEquals(3, map.getOverlays().size());
	}

	@Test
	public void aSingleShopWhosePictureFailsIsStillPlaced() {
		ShopItemEntity bakery = new ShopItemEntity();
		bakery.setShop_name("街角面包房");
		bakery.setShop_img("http://www.mall-server.example/pinshop/uploads/shop3.jpg");
		bakery.setShop_lat("30.59");
		bakery.setShop_lng("114.29");
		// A single shop entity replaces the lat/lng extras, so only that shop is placed.
		NearbyMapActivity map = start(NearbyMapActivity.class, new Intent().putExtra("ShopItemEntity", bakery));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.map_mapview)).getMap();
		until(() -> baidu.getOverlays().size() == 1);
		// The map centres on the lone shop even though its picture fails.
		assertEquals(30.59, baidu.getMapStatus().target.latitude, 1e-4);
		// The loading dialog has been dismissed even though the picture failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aShopWithoutCoordinatesIsListedAndPreviewedWithoutAMarker() {
		// An empty latitude for shop 1 (楼下便利店) leaves it without a marker but keeps it in the
		// list.
		shop("1").put("shop_lat", "");
		NearbyMapActivity map = start(NearbyMapActivity.class, new Intent().putExtra("lng", "114.33")
				.putExtra("lat", "30.62").putExtra("isdownstairs", "is"));
		BaiduMap onMap = ((MapView) map.findViewById(R.id.map_mapview)).getMap();
		// Exactly two markers: the shop without coordinates is left off the map.
		until(() -> onMap.getOverlays().size() == 2);

		NearbyShopActivity nearby = start(NearbyShopActivity.class,
				new Intent().putExtra("isdownstairs", "is").putExtra("name", "楼下配送"));
		ListView rows = (ListView) nearby.findViewById(R.id.select_address_map_listView);
		until(() -> rows.getAdapter().getCount() == 3);
		// The row is found by name, since the order comes from the distances.
		int row = column(rows, R.id.shop_name).indexOf("楼下便利店");
		rows.performItemClick(null, row, 0);
		assertEquals("楼下便利店(单击进入店铺)", text(nearby, R.id.map_name_tv));
		// The second tap still opens shop 1 though it has no marker.
		rows.performItemClick(null, row, 0);
		assertEquals("1", shadowOf(nearby).getNextStartedActivity().getStringExtra("shop_id"));
	}

	// ---------------------------------------------------------------- helpers

	/** A shop of the server's catalogue, to change for one case. */
	private JSONObject shop(String id) {
		// Edits change the server's live catalogue, so they must come before the screen that loads
		// it starts.
		for (Object o : ((JSONObject) server.data("catalog")).getJSONArray("shops")) {
			if (id.equals(((JSONObject) o).getString("shop_id"))) {
				return (JSONObject) o;
			}
		}
		throw new AssertionError("no shop " + id);
	}

	/** Lets the pictures the screens asked for arrive (the loader fetches them on its own threads). */
	private static void settle() {
		// Wall-clock time, with until still moving the looper in 20 ms steps so callbacks that
		// loader threads post to the main thread run meanwhile.
		long end = System.currentTimeMillis() + 1500;
		until(() -> System.currentTimeMillis() > end);
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass points the caller's intent at the activity; setup then runs create, start and
		// resume.
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the server's answers, letting the screens' short delays pass. */
	static void until(BooleanSupplier cond) {
		TestUtil.waitFor(() -> {
			// Each check advances the looper by 20 ms of simulated time before evaluating the
			// condition.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return cond.getAsBoolean();
		});
	}

	/** No request of the app is in flight and the main looper has nothing due. */
	static boolean quiet() {
		// A RUNNABLE thread named BaseHttpUtil counts as an app request still in flight.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("BaseHttpUtil") && t.getState() == Thread.State.RUNNABLE) {
				return false;
			}
		}
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	private List<StubServer.Request> sent(String key) {
		List<StubServer.Request> out = new ArrayList<>();
		for (StubServer.Request r : server.requests) {
			// Matches on the last path segment, so a key selects its endpoint whatever the base
			// path.
			if (r.path.endsWith("/" + key)) {
				out.add(r);
			}
		}
		return out;
	}

	private StubServer.Request last(String key) {
		List<StubServer.Request> all = sent(key);
		// An empty Request when none matches lets polling conditions run before the first request
		// arrives.
		return all.isEmpty() ? new StubServer.Request() : all.get(all.size() - 1);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ListView rows(Activity a, int id) {
		// The pull-to-refresh wrapper holds the real ListView whose rows are read.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Rows of a list's own adapter (without the list's header and footer views). */
	static int count(ListView list) {
		return wrapped(list).getCount();
	}

	private static Adapter wrapped(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		// Unwraps a HeaderViewListAdapter so counts and positions refer to the data rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The text of one view of every row, as the rows show it. */
	static List<String> column(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		Adapter a = wrapped(list);
		for (int i = 0; i < a.getCount(); i++) {
			// A null convertView makes the adapter inflate and bind a fresh row for each position.
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static Marker marker(BaiduMap map, String shopName) {
		for (Overlay o : map.getOverlays()) {
			// Each marker's extra info holds its ShopItemEntity under "info".
			if (o instanceof Marker && shopName.equals(((ShopItemEntity) ((Marker) o)
					.getExtraInfo().get("info")).getShop_name())) {
				return (Marker) o;
			}
		}
		throw new AssertionError("no marker for " + shopName);
	}

	/** Opens a tab of the drop-down menu bar and picks a father, then one of its sons. */
	private static void pick(ExpandTabView tabs, int tab, String father, String son) {
		((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
		// The tab view's second child holds the drop-down, whose first child has fathers at index
		// 0 and sons at index 1.
		ViewGroup menu = (ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
		// Waits for the father list to fill, since the menu may fill after the tab opens.
		until(() -> find(menu.getChildAt(0), father) != null);
		click((ViewGroup) menu.getChildAt(0), father);
		click((ViewGroup) menu.getChildAt(1), son);
	}

	/** Taps a list's "load more" footer. */
	static void loadMore(ListView list) {
		click((ViewGroup) footer(list), "加载更多");
	}

	/** The view a list shows after its rows (its footer). */
	static View footer(ListView list) {
		// With a header-view adapter, the last item is the footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static void click(ViewGroup root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
	}

	static View find(View v, String text) {
		// Depth-first; the first TextView whose text matches wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
