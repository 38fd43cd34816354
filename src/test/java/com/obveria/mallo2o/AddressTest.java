package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obveria.mallo2o.activity.AddressAddActivity;
import com.obveria.mallo2o.activity.AddressEditActivity;
import com.obveria.mallo2o.activity.AddressListActivity;
import com.obveria.mallo2o.activity.ModifyAddressActivity;
import com.obveria.mallo2o.activity.SaelectAddressActivity;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.entity.AddressEntity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses from AddressListActivity, logged in as user 1 whose default is address 1. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private static final UserPF PF = ShopApplication.UserPF;
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		PF.saveIsLogin(true);
		PF.saveUserId("1");
		PF.saveAddressId("1");
		PF.saveAddressSel("幸福路8号3单元502");
		LocationClient.setDevicePosition(30.2741, 120.1551);
		// the screen stack outlives a test; a saved edit refreshes the first address list it holds
		AppManager.getAppManager().finishActivity(AddressListActivity.class);
	}

	@After
	public void tearDown() {
		server.stop();
		LocationClient.clearDevicePosition();
	}

	@Test
	public void tapChoosesTheDefaultAddress() {
		AddressListActivity list = openList(2);
		ListView lv = listView(list);
		shadowOf(lv).performItemClick(1);
		TestUtil.waitFor(() -> "2".equals(PF.readAddressId()));
		assertEquals("王芳", PF.readAddressName());
		assertEquals("13800000001", PF.readAddressPhone());
		assertEquals("2", user().getString("address_id"));
		assertEquals("1", address("2").getString("type"));
		assertEquals("0", address("1").getString("type"));
		TestUtil.waitFor(() -> "1".equals(row(lv, 1).getType()) && "0".equals(row(lv, 0).getType()));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertFalse(list.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addAnAddressWithMapTapAndRegion() {
		AddressListActivity list = openList(2);
		list.findViewById(R.id.window_head_right_image_one).performClick();
		IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(25, toAdd.requestCode);
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, toAdd.intent).setup().get();
		BaiduMap map = ((MapView) add.findViewById(R.id.bmapView)).getMap();
		TestUtil.waitFor(() -> map.getMyLocationData() != null);
		LatLng tap = new LatLng(30.2812, 120.1634);
		map.clickMap(tap);
		TestUtil.waitFor(() -> ReverseGeoCodeResult.addressOf(tap).equals(text(add, R.id.location_text)));

		String region = pickRegion(add);
		assertEquals(region, text(add, R.id.address_add_text));
		// the long region stays beside its label, on one line, cut short
		TextView shown = (TextView) add.findViewById(R.id.address_add_text);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown.getLeft() >= add.findViewById(R.id.address_add_label).getRight());
		assertTrue(shown.getLayout().getEllipsisCount(0) > 0);
		type(add, "天目山路100号", "李雷", "13812345678");
		add.findViewById(R.id.right).performClick();
		TestUtil.waitFor(add::isFinishing);
		JSONObject row = address("3");
		assertEquals("天目山路100号", row.getString("address"));
		assertEquals(region, row.getString("address_info"));
		assertEquals("李雷", row.getString("consignee"));
		assertEquals("13812345678", row.getString("phone_tel"));
		assertEquals("30.2812", row.getString("lat"));
		assertEquals("120.1634", row.getString("lng"));
		assertEquals("3", PF.readAddressId());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		shadowOf(list).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> rows(listView(list)) == 3);
	}

	@Test
	public void longPressModifiesAnAddress() {
		AddressListActivity list = openList(2);
		ListView lv = listView(list);
		longPress(lv, 1, AlertDialog.BUTTON_NEGATIVE);
		Intent toModify = shadowOf(list).getNextStartedActivity();
		assertEquals("2", toModify.getStringExtra("address_id"));
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, toModify).setup().get();
		assertEquals("文三路90号东部软件园", text(modify, R.id.address_add_address_1));
		assertEquals("浙江省杭州市西湖区", text(modify, R.id.address_add_text));
		type(modify, "文三路90号2幢", "王芳芳", "13800000009");
		modify.findViewById(R.id.right).performClick();
		TestUtil.waitFor(modify::isFinishing);
		JSONObject row = address("2");
		assertEquals("文三路90号2幢", row.getString("address"));
		assertEquals("王芳芳", row.getString("consignee"));
		assertEquals("13800000009", row.getString("phone_tel"));
		assertEquals("浙江省杭州市西湖区", row.getString("address_info"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> "王芳芳".equals(row(lv, 1).getConsignee()));
	}

	@Test
	public void longPressDeleteOfTheDefaultClearsTheChoice() {
		AddressListActivity list = openList(2);
		ListView lv = listView(list);
		longPress(lv, 0, AlertDialog.BUTTON_POSITIVE);
		TestUtil.waitFor(() -> rows(lv) == 1);
		assertNull(address("1"));
		assertEquals("", user().getString("address_id"));
		assertEquals("", PF.readAddressId());
		assertEquals("", PF.readAddressSel());
		assertEquals("2", row(lv, 0).getAddress_id());
	}

	@Test
	public void deletingAnotherAddressKeepsTheDefault() {
		ListView lv = listView(openList(2));
		longPress(lv, 1, AlertDialog.BUTTON_POSITIVE);
		TestUtil.waitFor(() -> rows(lv) == 1);
		assertNull(address("2"));
		assertEquals("1", PF.readAddressId());
		assertEquals("1", user().getString("address_id"));
		assertEquals("1", address("1").getString("type"));
	}

	@Test
	public void editScreenSendsEachFieldUnderItsName() {
		// nothing starts AddressEditActivity; it is given the extras the list gives the modify screen
		Intent edit = new Intent().putExtra("address_id", "2").putExtra("getAddress", "文三路90号东部软件园")
				.putExtra("getConsignee", "王芳").putExtra("getPhone_tel", "13800000001");
		AddressEditActivity screen = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
		((TextView) screen.findViewById(R.id.edit_address)).setText("文三路90号3幢");
		((TextView) screen.findViewById(R.id.edit_name)).setText("王芳芳");
		screen.findViewById(R.id.right).performClick();
		TestUtil.waitFor(screen::isFinishing);
		JSONObject row = address("2");
		assertEquals("文三路90号3幢", row.getString("address"));
		assertEquals("王芳芳", row.getString("consignee"));
		assertEquals("13800000001", row.getString("phone_tel"));
		assertEquals("30.2741", row.getString("lat"));
		assertEquals("120.1551", row.getString("lng"));
	}

	@Test
	public void phoneAndEmptyFieldsAreCheckedBeforeSending() {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		type(add, "天目山路100号", "李雷", "1381234567");
		add.findViewById(R.id.right).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(add, " ", "李雷", "13812345678");
		add.findViewById(R.id.right).performClick();
		type(add, "天目山路100号", "", "13812345678");
		add.findViewById(R.id.right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sent("address_insert"));
		// the screen checks only the length: eleven characters with a letter go out, and the server refuses them
		type(add, "天目山路100号", "李雷", "1381234567a");
		add.findViewById(R.id.right).performClick();
		TestUtil.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()) && sent("address_insert") == 1);
		assertFalse(add.isFinishing());
		assertEquals(2, server.array("addresses").size());
	}

	@Test
	public void typedRegionIsReturnedTrimmedAndEmptyIsAccepted() {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		add.findViewById(R.id.address_add_map).performClick();
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(202, pick.requestCode);
		for (String typed : new String[] { "  西湖区文三路  ", "" }) {
			SaelectAddressActivity sel = Robolectric.buildActivity(SaelectAddressActivity.class, pick.intent).setup().get();
			((TextView) sel.findViewById(R.id.select_address_map_edit)).setText(typed);
			sel.findViewById(R.id.select_address_map_confirm).performClick();
			assertTrue(sel.isFinishing());
			assertEquals(100, shadowOf(sel).getResultCode());
			shadowOf(add).receiveResult(pick.intent, 100, shadowOf(sel).getResultIntent());
			assertEquals(typed.trim(), text(add, R.id.address_add_text));
		}
	}

	@Test
	public void loadingMoreAppendsTheNextPage() {
		for (int k = 3; k <= 12; k++) {
			JSONObject more = (JSONObject) address("2").clone();
			more.put("address_id", "" + k);
			server.array("addresses").add(more);
		}
		AddressListActivity list = openList(10);
		ListView lv = listView(list);
		NearbyTest.loadMore(lv);
		TestUtil.waitFor(() -> sent("my_address") == 2 && NearbyTest.find(NearbyTest.footer(lv), "加载更多") != null);
		assertEquals(12, rows(lv));
		assertEquals("12", row(lv, 11).getAddress_id());
	}

	@Test
	public void addScreenKeepsTheTappedPointWhenItComesBack() {
		ActivityController<AddressAddActivity> c = Robolectric.buildActivity(AddressAddActivity.class).setup();
		tapThenLeaveAndComeBack(c, R.id.bmapView);
		type(c.get(), "天目山路100号", "李雷", "13812345678");
		c.get().findViewById(R.id.right).performClick();
		TestUtil.waitFor(c.get()::isFinishing);
		assertEquals("30.2812", address("3").getString("lat"));
		assertEquals("120.1634", address("3").getString("lng"));
	}

	@Test
	public void modifyScreenKeepsTheTappedPointWhenItComesBack() {
		AddressListActivity list = openList(2);
		longPress(listView(list), 1, AlertDialog.BUTTON_NEGATIVE);
		ActivityController<ModifyAddressActivity> c = Robolectric.buildActivity(ModifyAddressActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		tapThenLeaveAndComeBack(c, R.id.bmapView);
		c.get().findViewById(R.id.right).performClick();
		TestUtil.waitFor(c.get()::isFinishing);
		assertEquals("30.2812", address("2").getString("lat"));
		assertEquals("120.1634", address("2").getString("lng"));
	}

	@Test
	public void editScreenKeepsTheTappedPointWhenItComesBack() {
		ActivityController<AddressEditActivity> c = Robolectric.buildActivity(AddressEditActivity.class, editIntent()).setup();
		tapThenLeaveAndComeBack(c, R.id.edit_bmapView);
		c.get().findViewById(R.id.right).performClick();
		TestUtil.waitFor(c.get()::isFinishing);
		assertEquals("30.2812", address("2").getString("lat"));
		assertEquals("120.1634", address("2").getString("lng"));
	}

	@Test
	public void failedLookupOfATappedPointClosesTheDialog() {
		tapAndFailLookup(Robolectric.buildActivity(AddressAddActivity.class).setup().get(), R.id.bmapView);
		tapAndFailLookup(Robolectric.buildActivity(AddressEditActivity.class, editIntent()).setup().get(), R.id.edit_bmapView);
	}

	@Test
	public void editScreenLocateBeforeAnyFixLeavesTheMap() {
		LocationClient.clearDevicePosition();
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editIntent()).setup().get();
		BaiduMap map = ((MapView) edit.findViewById(R.id.edit_bmapView)).getMap();
		LatLng before = map.getMapStatus().target;
		// the user backs out of the "locating" dialog
		ShadowDialog.getLatestDialog().cancel();
		edit.findViewById(R.id.edit_request).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, map.getMapStatus().target);
	}

	/** Taps the map after the device fix, then leaves the screen and comes back while the device has moved. */
	private static void tapThenLeaveAndComeBack(ActivityController<? extends Activity> c, int mapId) {
		BaiduMap map = ((MapView) c.get().findViewById(mapId)).getMap();
		TestUtil.waitFor(() -> map.getMyLocationData() != null);
		map.clickMap(new LatLng(30.2812, 120.1634));
		shadowOf(Looper.getMainLooper()).idle();
		LocationClient.setDevicePosition(30.2900, 120.1700);
		c.pause().stop().restart().resume();
		TestUtil.waitFor(() -> map.getMyLocationData() != null && map.getMyLocationData().latitude == 30.2900);
	}

	/** Taps the map after the device fix; the geocoding service answers with no address (the stand-in always finds one). */
	private static void tapAndFailLookup(Activity screen, int mapId) {
		BaiduMap map = ((MapView) screen.findViewById(mapId)).getMap();
		TestUtil.waitFor(() -> map.getMyLocationData() != null);
		map.clickMap(new LatLng(30.2812, 120.1634));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		((OnGetGeoCoderResultListener) screen).onGetReverseGeoCodeResult(null);
		assertEquals("抱歉，定位失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
	}

	/** The extras the list gives the modify screen, for the edit screen that nothing starts. */
	private static Intent editIntent() {
		return new Intent().putExtra("address_id", "2").putExtra("getAddress", "文三路90号东部软件园")
				.putExtra("getConsignee", "王芳").putExtra("getPhone_tel", "13800000001");
	}

	/** Opens the region picker from the add screen and picks the third place listed for the map centre. */
	private String pickRegion(AddressAddActivity add) {
		add.findViewById(R.id.address_add_map).performClick();
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		SaelectAddressActivity sel = Robolectric.buildActivity(SaelectAddressActivity.class, pick.intent).setup().get();
		ListView places = (ListView) sel.findViewById(R.id.select_address_map_listView);
		TestUtil.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 5);
		shadowOf(Looper.getMainLooper()).idle();
		String chosen = ((PoiInfo) places.getAdapter().getItem(2)).address;
		shadowOf(places).performItemClick(2);
		assertEquals(100, shadowOf(sel).getResultCode());
		shadowOf(add).receiveResult(pick.intent, 100, shadowOf(sel).getResultIntent());
		return chosen;
	}

	private AddressListActivity openList(int rows) {
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> rows(listView(list)) == rows);
		return list;
	}

	private static void longPress(ListView lv, int position, int button) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(position), position, position);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView listView(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.index_list_refresh_listview)).getRefreshableView();
	}

	private static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static AddressEntity row(ListView lv, int i) {
		return (AddressEntity) lv.getItemAtPosition(i);
	}

	private static void type(Activity a, String detail, String name, String phone) {
		((TextView) a.findViewById(R.id.address_add_address_1)).setText(detail);
		((TextView) a.findViewById(R.id.address_add_name)).setText(name);
		((TextView) a.findViewById(R.id.address_add_phone)).setText(phone);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private JSONObject user() {
		return server.find("users", "u_id", "1");
	}

	private JSONObject address(String id) {
		return server.find("addresses", "address_id", id);
	}

	private int sent(String key) {
		int n = 0;
		for (StubServer.Request r : server.requests) {
			n += r.path.endsWith("/" + key) ? 1 : 0;
		}
		return n;
	}
}
