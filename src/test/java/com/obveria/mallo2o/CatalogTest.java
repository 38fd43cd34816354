/*
 * Robolectric tests for the catalog list screens, each run against a StubServer that is started
 * before and stopped after every test. Helpers build explicit intents, open an activity and
 * advance the main looper so its first delayed refresh fires, then read rows back through the list
 * adapters. Assertions compare the rows shown, the intents the screens start, and the query
 * parameters of requests the server recorded, looked up by the last segment of their path. Tests
 * that stop the server start a new one and assign it back to the shared field, so tearDown always
 * stops the live instance.
 */
package com.obveria.mallo2o;

import static com.obveria.mallo2o.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obveria.mallo2o.activity.CaptureActivity;
import com.obveria.mallo2o.activity.CodeSearchListActivity;
import com.obveria.mallo2o.activity.GoodsDetailsWebActivity;
import com.obveria.mallo2o.activity.GroupListActivity;
import com.obveria.mallo2o.activity.IndexSearchShopActivity;
import com.obveria.mallo2o.activity.ProductListActivity;
import com.obveria.mallo2o.activity.RankListActivity;
import com.obveria.mallo2o.activity.ScreenListActivity;
import com.obveria.mallo2o.activity.SearchListActivity;
import com.obveria.mallo2o.activity.SpecialListActivity;
import com.obveria.mallo2o.activity.SpikeListActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Topic, flash-sale, group-buy, ranking, category, search and scan lists. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	/**
	 * The backend for the current test; tests that stop it must store the restarted instance here,
	 * because tearDown stops whatever this field holds.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Extras come as key/value pairs, so their count must be even; for example ("cate_title",
	 * "秒杀") puts one string extra "cate_title".
	 */
	private static Intent intent(Class<?> cls, String... extras) {
		Intent i = new Intent();
		// The component uses the application package, the one R belongs to, while the activity
		// classes live under com.obveria.mallo2o.
		i.setClassName("com.obveria.neighborbuy", cls.getName());
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	/** Opens a screen and lets a first doPullRefreshing(true, 100) fire. */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, resume and its first layout.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// The main looper is paused, so nothing posted runs until it is advanced; 200 ms covers
		// the posted first refresh, while server answers arrive later and are awaited with
		// waitFor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return a;
	}

	private static ListView list(Activity a, int id) {
		// The id names the pull-to-refresh wrapper; rows, header and footer live in the ListView
		// it wraps.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The grid held in the list's header. */
	private static AdapterView<?> header(ListView list, int id) {
		// For a header position the list's wrapping adapter returns the header view itself, so the
		// grid found inside is the live one the activity fills.
		return (AdapterView<?>) list.getAdapter().getView(0, null, list).findViewById(id);
	}

	/** The rows an item adapter shows: the text of view id in each row. */
	private static List<String> shown(AdapterView<?> v, int id) {
		// Each row is built fresh with a null convert view, so the text read is what the adapter
		// would bind now, not what was last drawn.
		List<String> out = new ArrayList<>();
		ListAdapter ad = (ListAdapter) v.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// The list's wrapping adapter gives header and footer positions a negative view type,
			// so only item rows are read; plain grid adapters report type 0 for every row.
			if (ad.getItemViewType(i) >= 0) {
				out.add(((TextView) ad.getView(i, null, v).findViewById(id)).getText().toString());
			}
		}
		return out;
	}

	/** Waits until the list shows exactly these names (view id in each row). */
	private static void waitShown(AdapterView<?> v, int id, String... names) {
		// The comparison is exact and ordered, so extra, missing or reordered rows all keep the
		// wait going.
		waitFor(() -> shown(v, id).equals(Arrays.asList(names)));
	}

	private static void clickItem(AdapterView<?> v, int position) {
		// The position doubles as the row id, which the click listeners receive but these screens
		// are not shown to use.
		v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
	}

	private static Intent next(Activity a, Class<?> cls) {
		// Each call removes the intent it returns, so consecutive calls walk through successive
		// starts; the assertion fails on a wrong target and the call throws when nothing was
		// started.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Searches from the newest request back; the match needs "/" before the key, so
	 * "/product_list_list" is not taken for "product_list".
	 */
	private StubServer.Request last(String key) {
		for (int i = server.requests.size() - 1; i >= 0; i--) {
			if (server.requests.get(i).path.endsWith("/" + key)) {
				return server.requests.get(i);
			}
		}
		// Null when the server saw no such request; callers then fail on get().
		return null;
	}

	/**
	 * Counts every request ending in "/" + key, e.g. the first load plus one refresh gives 2.
	 */
	private int count(String key) {
		int n = 0;
		for (StubServer.Request r : server.requests) {
			n += r.path.endsWith("/" + key) ? 1 : 0;
		}
		return n;
	}

	/** Taps the view under root showing text (a drop-down tab, menu row, ...). */
	private static boolean tap(View root, String text) {
		// A matching view returns whatever performClick returns, so a match with no click listener
		// yields false and the depth-first search carries on with later siblings.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tap(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// Only TextViews are matched, so text set on other view types is never found.
		return false;
	}

	/** Taps the list's "load more" footer, as scrolling to the end would. */
	private static void loadMore(ListView list) {
		// The wrapped list's last position is the footer; its first child holds the load-more
		// control.
		ListAdapter ad = list.getAdapter();
		((ViewGroup) ad.getView(ad.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	/** Pulls the list down by touch, as far as a release refreshes, and releases it. */
	private static void pullDown(PullToRefreshListView p) {
		// The press starts near the top and moves 390 px in two steps, far enough for a release to
		// trigger the refresh.
		touch(p, MotionEvent.ACTION_DOWN, 10);
		touch(p, MotionEvent.ACTION_MOVE, 200);
		touch(p, MotionEvent.ACTION_MOVE, 400);
		// Running tasks posted during the moves first lets the header settle into its release
		// state before the finger lifts.
		shadowOf(Looper.getMainLooper()).idle();
		touch(p, MotionEvent.ACTION_UP, 400);
	}

	private static void touch(View v, int action, float y) {
		// Down time and event time are equal; x stays at 50 and meta state is 0.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, y, 0));
	}

	/** Runs the main looper one task at a time until cond holds, so the screen is seen before its next frame. */
	private static void stepUntil(BooleanSupplier cond) {
		// At most 1000 rounds: a queued task is run one at a time, otherwise the thread sleeps 10
		// ms so answers from background threads can be posted, bounding idle waits to about 10 s.
		for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(cond.getAsBoolean());
	}

	private JSONArray goods() {
		// Tests edit these goods objects before a refresh and then assert on the rows that come
		// back.
		return ((JSONObject) server.data("catalog")).getJSONArray("goods");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	// ---------------------------------------------------------------- features

	/** A topic from the home tiles shows its banner name and goods; a goods opens its page. */
	@Test
	public void topicListShowsTheTopicsGoods() {
		SpecialListActivity a = open(SpecialListActivity.class,
				intent(SpecialListActivity.class, "special_id", "1", "special_name", "新品上市"));
		// The topic grid sits in the list header rather than in the list rows.
		AdapterView<?> grid = header(list(a, R.id.index_list_refresh_listview), R.id.gridView1);
		waitShown(grid, R.id.goods_name, "矿泉水550ml", "全麦吐司");
		assertEquals("新品上市", ((TextView) a.findViewById(R.id.window_head_name)).getText().toString());
		// The topic id from the launching intent goes out as the special_id query parameter.
		assertEquals("1", last("product_list").get("special_id"));
		// The grid has no header row, so position 1 is the second goods.
		clickItem(grid, 1);
		assertEquals("全麦吐司", next(a, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** The flash sale lists the goods on sale; the grab button opens the goods page. */
	@Test
	public void flashSaleGrabOpensGoods() {
		SpikeListActivity a = open(SpikeListActivity.class, intent(SpikeListActivity.class, "cate_title", "秒杀"));
		AdapterView<?> grid = header(list(a, R.id.spike_grid_view_refresh_listview), R.id.spike_list_grid);
		waitShown(grid, R.id.item_spik_name, "纸巾十包装", "进口车厘子500g", "土鸡蛋30枚", "普洱茶饼357g");
		assertEquals("秒杀", ((TextView) a.findViewById(R.id.window_head_name)).getText().toString());
		// The grab button is inside the row, so it is clicked directly rather than through an item
		// click; row 2 is the third goods.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_spik_qiang).performClick();
		assertEquals("土鸡蛋30枚", next(a, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** Group buys, narrowed by the category and sort drop-downs. */
	@Test
	public void groupBuyFiltersByCategoryAndSort() {
		GroupListActivity a = open(GroupListActivity.class, intent(GroupListActivity.class, "cate_title", "团购"));
		ListView list = list(a, R.id.group_list_refresh_listview);
		waitShown(list, R.id.goods_name, "方便面五连包", "红富士苹果1kg", "进口车厘子500g", "奶油蛋糕6寸", "新鲜猪肉500g",
				"普洱茶饼357g");
		View tabs = a.findViewById(R.id.group_head_tab);
		assertTrue(tap(tabs, "分类"));
		// The sub-category option may only exist once its data has loaded, so the tap is retried
		// until it finds a clickable view.
		waitFor(() -> tap(tabs, "生鲜"));
		assertTrue(tap(tabs, "水果肉蛋"));
		waitShown(list, R.id.goods_name, "红富士苹果1kg", "进口车厘子500g", "新鲜猪肉500g");
		// The && stops early if the sort tab cannot be tapped, so the option is only tapped once
		// the tab has opened.
		assertTrue(tap(tabs, "排序") && tap(tabs, "价格降序"));
		waitShown(list, R.id.goods_name, "进口车厘子500g", "新鲜猪肉500g", "红富士苹果1kg");
		// The chosen category and sort both go out on the newest group_list request.
		assertEquals("3", last("group_list").get("cate_id"));
		assertEquals("d_price", last("group_list").get("order"));
		clickItem(list, 0);
		assertEquals("进口车厘子500g", next(a, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** The ranking lists the best sellers first, numbered. */
	@Test
	public void rankingListsBestSellersFirst() {
		RankListActivity a = open(RankListActivity.class, intent(RankListActivity.class, "cate_title", "排行榜"));
		ListView list = list(a, R.id.ranklist_list_refresh_listview);
		// The first page holds ten rows, the page size the paging test relies on too.
		waitFor(() -> shown(list, R.id.goods_name).size() == 10);
		assertEquals(Arrays.asList("普洱茶饼357g", "西湖龙井250g", "新鲜猪肉500g"), shown(list, R.id.goods_name).subList(0, 3));
		// The message view of the first row shows its rank, "1".
		assertEquals("1", shown(list, R.id.message).get(0));
		assertEquals("排行榜", ((TextView) a.findViewById(R.id.window_head_name)).getText().toString());
		clickItem(list, 1);
		assertEquals("西湖龙井250g", next(a, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** A home category's goods, filtered by spec and lowest price on the filter screen, then sorted by price. */
	@Test
	public void categoryGoodsFilteredThroughFilterScreen() {
		ProductListActivity a = open(ProductListActivity.class,
				intent(ProductListActivity.class, "cate_type", "2", "cate_id", "6", "cate_title", "水果生鲜"));
		ListView list = list(a, R.id.product_grid_list_refresh_listview);
		waitShown(list, R.id.goods_name, "红富士苹果1kg", "海南香蕉1kg", "进口车厘子500g", "土鸡蛋30枚", "新鲜猪肉500g");
		// The filter button starts the filter screen with this category's id rather than filtering
		// in place.
		a.findViewById(R.id.product_list_serch).performClick();
		Intent screenIntent = next(a, ScreenListActivity.class);
		assertEquals("6", screenIntent.getStringExtra("cate_id"));
		ScreenListActivity screen = open(ScreenListActivity.class, screenIntent);
		ListView specs = list(screen, R.id.listview);
		waitShown(specs, R.id.gcate_spec_name, "规格");
		// Clicking a spec row opens a dialog listing that spec's options.
		clickItem(specs, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1); // 小份
		type(screen, R.id.minimum, "10");
		screen.findViewById(R.id.yes).performClick();
		assertEquals(1, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// The option chosen in the dialog comes back in the like_spe extra.
		assertEquals("-300-", result.getStringExtra("like_spe"));
		// Robolectric does not pass results between activities, so the result is handed to the
		// list screen by hand.
		shadowOf(a).receiveResult(screenIntent, 1, result);
		waitShown(list, R.id.goods_name, "进口车厘子500g", "土鸡蛋30枚");
		// The minimum typed on the filter screen goes out as the d_price parameter.
		assertEquals("10", last("product_list_list").get("d_price"));
		// Each tap of the price button flips the order, so two taps give two opposite orders.
		a.findViewById(R.id.product_price_screening).performClick();
		waitShown(list, R.id.goods_name, "土鸡蛋30枚", "进口车厘子500g");
		a.findViewById(R.id.product_price_screening).performClick();
		waitShown(list, R.id.goods_name, "进口车厘子500g", "土鸡蛋30枚");
		assertEquals("d_price", last("product_list_list").get("order"));
		clickItem(list, 1);
		assertEquals("土鸡蛋30枚", next(a, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** A keyword search opens the results and is kept in the history. */
	@Test
	public void searchByKeywordShowsMatchesAndKeepsHistory() {
		IndexSearchShopActivity a = open(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class));
		// With the box empty the search only toasts and starts nothing.
		a.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		type(a, R.id.search_shop_search_edittext, "苹果");
		a.findViewById(R.id.search_btn).performClick();
		Intent search = next(a, SearchListActivity.class);
		assertEquals("苹果", search.getStringExtra("key"));
		SearchListActivity results = open(SearchListActivity.class, search);
		ListView list = list(results, R.id.index_list_refresh_listview);
		waitShown(list, R.id.goods_name, "红富士苹果1kg");
		clickItem(list, 0);
		assertEquals("红富士苹果1kg", next(results, GoodsDetailsWebActivity.class).getStringExtra("title"));
		// Reopening the search screen reads the history back, showing the keyword was kept beyond
		// the activity.
		assertEquals(Arrays.asList("苹果"), history(open(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class))));
		// A keyword with no matches ends with a toast and no rows.
		SearchListActivity none = open(SearchListActivity.class, intent(SearchListActivity.class, "key", "榴莲"));
		waitFor(() -> "抱歉！为搜索到商品，请试试其他关键字搜索。。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, shown(list(none, R.id.index_list_refresh_listview), R.id.goods_name).size());
	}

	/** A scanned frame opens the code search, which lists the goods of that bar code. */
	@Test
	public void scanningACodeFindsItsGoods() throws Exception {
		CaptureActivity a = open(CaptureActivity.class, intent(CaptureActivity.class));
		// Size 320 * 240 * 3 / 2 = 115200 bytes: a 76800-byte luminance plane plus half that for
		// chroma; a frame without a code decodes to false and starts nothing.
		assertFalse(a.decodeFrame(new byte[320 * 240 * 3 / 2], 320, 240));
		assertTrue(a.decodeFrame(frame("6900000000009"), 320, 240));
		Intent found = next(a, CodeSearchListActivity.class);
		assertEquals("6900000000009", found.getStringExtra("number"));
		// A successful decode also finishes the capture screen.
		assertTrue(a.isFinishing());
		CodeSearchListActivity list = open(CodeSearchListActivity.class, found);
		ListView rows = list(list, R.id.index_list_refresh_listview);
		waitShown(rows, R.id.goods_name, "土鸡蛋30枚");
		// The scanned number goes out as sweep_id on the sweep request.
		assertEquals("6900000000009", last("sweep").get("sweep_id"));
		clickItem(rows, 0);
		assertEquals("土鸡蛋30枚", next(list, GoodsDetailsWebActivity.class).getStringExtra("title"));
	}

	/** A camera preview frame (NV21: luminance, then chroma) showing a QR code of text. */
	private static byte[] frame(String text) throws Exception {
		// The code is 200 x 200, placed at offsets (320 - 200) / 2 = 60 and (240 - 200) / 2 = 20
		// so it sits centred in the frame.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		byte[] yuv = new byte[320 * 240 * 3 / 2];
		// 128 in the chroma bytes means no colour; the luminance bytes it also fills are all
		// overwritten below.
		Arrays.fill(yuv, (byte) 128);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 320; x++) {
				boolean dark = x >= 60 && x < 260 && y >= 20 && y < 220 && code.get(x - 60, y - 20);
				// 16 and 235 are the black and white ends of the video luminance range, giving the
				// decoder full contrast.
				yuv[y * 320 + x] = (byte) (dark ? 16 : 235);
			}
		}
		return yuv;
	}

	private static List<String> history(IndexSearchShopActivity a) {
		// A hidden history layout counts as an empty history, whatever the list still holds.
		boolean shown = a.findViewById(R.id.search_hostory_layout).getVisibility() == View.VISIBLE;
		return shown ? shown((ListView) a.findViewById(R.id.search_hostory_listview), R.id.item_search_key_textview)
				: new ArrayList<String>();
	}

	// ---------------------------------------------------------------- rules

	/** Paging: pages of 10, the next page appended, an empty page ends loading; a code nobody has shows the empty view. */
	@Test
	public void pagingEndsOnAnEmptyPage() {
		RankListActivity a = open(RankListActivity.class, intent(RankListActivity.class, "cate_title", "排行榜"));
		ListView list = list(a, R.id.ranklist_list_refresh_listview);
		// The first page fills ten rows; the second adds two more, 12 in all.
		waitFor(() -> shown(list, R.id.goods_name).size() == 10);
		loadMore(list);
		waitFor(() -> shown(list, R.id.goods_name).size() == 12);
		assertEquals("2", last("charts_product").get("page"));
		assertEquals(Arrays.asList("方便面五连包", "矿泉水550ml"), shown(list, R.id.goods_name).subList(10, 12));
		loadMore(list);
		// Page 3 comes back empty and turns the footer into the no-more-data text.
		waitFor(() -> "3".equals(last("charts_product").get("page")));
		waitFor(() -> footerText(list).equals("没有更多数据了"));
		// Once loading has ended, a further tap sends no request and adds no rows.
		int sent = count("charts_product");
		loadMore(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, count("charts_product"));
		assertEquals(12, shown(list, R.id.goods_name).size());

		CodeSearchListActivity one = open(CodeSearchListActivity.class,
				intent(CodeSearchListActivity.class, "number", "6900000000001"));
		ListView rows = list(one, R.id.index_list_refresh_listview);
		waitShown(rows, R.id.goods_name, "矿泉水550ml");
		loadMore(rows);
		// A code with one goods fills page 1; page 2 is empty and ends loading.
		waitFor(() -> footerText(rows).equals("没有更多数据了"));
		assertEquals("2", last("sweep").get("page"));
		assertEquals(Arrays.asList("矿泉水550ml"), shown(rows, R.id.goods_name));
		// a pull-down refresh reloads page 1 and lets the later pages load again
		((PullToRefreshListView) one.findViewById(R.id.index_list_refresh_listview)).doPullRefreshing(true, 0);
		// The refresh asks for page 1 again and resets the footer, and the next tap asks for page
		// 2 again.
		waitFor(() -> "1".equals(last("sweep").get("page")) && footerText(rows).equals("加载更多"));
		loadMore(rows);
		waitFor(() -> "2".equals(last("sweep").get("page")));

		CodeSearchListActivity none = open(CodeSearchListActivity.class,
				intent(CodeSearchListActivity.class, "number", "123"));
		// When no goods match, the empty view is shown and the list itself is hidden.
		waitFor(() -> none.findViewById(R.id.null_obj).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.index_list_refresh_listview).getVisibility());
	}

	/** A pull-down on the search results or the code search drops the old rows at once, before its answer. */
	@Test
	public void searchRefreshDropsTheOldRowsAtOnce() {
		SearchListActivity results = open(SearchListActivity.class, intent(SearchListActivity.class, "key", "苹果"));
		ListView list = list(results, R.id.index_list_refresh_listview);
		waitShown(list, R.id.goods_name, "红富士苹果1kg");
		pullDown((PullToRefreshListView) results.findViewById(R.id.index_list_refresh_listview));
		// Checked right after release, before any answer: the count equals the footer count, so no
		// item rows are left.
		assertEquals(list.getFooterViewsCount(), list.getCount());
		waitShown(list, R.id.goods_name, "红富士苹果1kg");

		CodeSearchListActivity code = open(CodeSearchListActivity.class,
				intent(CodeSearchListActivity.class, "number", "6900000000001"));
		ListView rows = list(code, R.id.index_list_refresh_listview);
		waitShown(rows, R.id.goods_name, "矿泉水550ml");
		pullDown((PullToRefreshListView) code.findViewById(R.id.index_list_refresh_listview));
		assertEquals(rows.getFooterViewsCount(), rows.getCount());
		waitShown(rows, R.id.goods_name, "矿泉水550ml");
	}

	/** A topic whose goods are gone: a pull-down empties the grid at once and ends; a tap on the banner opens nothing. */
	@Test
	public void topicRefreshThatFindsNothing() {
		SpecialListActivity a = open(SpecialListActivity.class,
				intent(SpecialListActivity.class, "special_id", "1", "special_name", "新品上市"));
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.index_list_refresh_listview);
		AdapterView<?> grid = header(p.getRefreshableView(), R.id.gridView1);
		waitFor(() -> grid.getCount() == 2);
		// Blanking special_id drops every goods from this topic, so the refresh finds none.
		for (Object g : goods()) {
			((JSONObject) g).put("special_id", "");
		}
		pullDown(p);
		// Checked before the refresh's answer: the grid is already empty.
		assertEquals(0, grid.getCount());
		// Two product_list requests in all, the first load and the refresh, and the pull has
		// ended.
		waitFor(() -> count("product_list") == 2 && !p.isPullRefreshing());
		// A tap near the top of the list, where the banner is, starts no activity.
		touch(p.getRefreshableView(), MotionEvent.ACTION_DOWN, 20);
		touch(p.getRefreshableView(), MotionEvent.ACTION_UP, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** A flash-sale refresh that finds nothing on sale empties the grid as its answer comes. */
	@Test
	public void flashSaleRefreshThatFindsNothing() {
		SpikeListActivity a = open(SpikeListActivity.class, intent(SpikeListActivity.class, "cate_title", "秒杀"));
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.spike_grid_view_refresh_listview);
		AdapterView<?> grid = header(p.getRefreshableView(), R.id.spike_list_grid);
		waitFor(() -> grid.getCount() == 4);
		for (Object g : goods()) {
			((JSONObject) g).put("spike", "0");
		}
		pullDown(p);
		// Stepping one task at a time stops at the first moment refreshing has ended, so the empty
		// grid is seen as the answer lands, not after later tasks.
		stepUntil(() -> !p.isPullRefreshing());
		assertEquals(0, grid.getCount());
	}

	/** A flash-sale page that failed to load is asked for again, not skipped. */
	@Test
	public void flashSalePageThatFailedIsAskedAgain() {
		// Marking every goods as on sale gives more than one page, ten rows on the first.
		for (Object g : goods()) {
			((JSONObject) g).put("spike", "1");
		}
		SpikeListActivity a = open(SpikeListActivity.class, intent(SpikeListActivity.class, "cate_title", "秒杀"));
		ListView list = list(a, R.id.spike_grid_view_refresh_listview);
		AdapterView<?> grid = header(list, R.id.spike_list_grid);
		waitFor(() -> grid.getCount() == 10);
		// With the server stopped the page-2 request fails and the footer goes back to its
		// load-more text.
		server.stop();
		loadMore(list);
		waitFor(() -> footerText(list).equals("加载更多"));
		// The new instance replaces the field so tearDown stops it, and the goods are marked again
		// through the field's data.
		server = StubServer.start();
		for (Object g : goods()) {
			((JSONObject) g).put("spike", "1");
		}
		loadMore(list);
		waitFor(() -> grid.getCount() == 12);
		// The failed page is asked for again as page 2, not skipped to page 3.
		assertEquals("2", last("spike_list").get("page"));
	}

	/** Once the group buys ran out of pages, another sort loads its later pages again. */
	@Test
	public void groupBuyPagesAgainAfterAnotherSort() {
		// Marking every goods as a group buy gives 12 rows over two pages, with the third page
		// empty.
		for (Object g : goods()) {
			((JSONObject) g).put("group", "1");
		}
		GroupListActivity a = open(GroupListActivity.class, intent(GroupListActivity.class, "cate_title", "团购"));
		ListView list = list(a, R.id.group_list_refresh_listview);
		waitFor(() -> shown(list, R.id.goods_name).size() == 10);
		loadMore(list);
		waitFor(() -> shown(list, R.id.goods_name).size() == 12);
		loadMore(list);
		waitFor(() -> footerText(list).equals("没有更多数据了"));
		View tabs = a.findViewById(R.id.group_head_tab);
		assertTrue(tap(tabs, "排序") && tap(tabs, "价格降序"));
		// A new sort reloads from page 1, ten rows, and lets loading start again.
		waitFor(() -> "d_price".equals(last("group_list").get("order")) && shown(list, R.id.goods_name).size() == 10);
		loadMore(list);
		waitFor(() -> shown(list, R.id.goods_name).size() == 12);
		// After the new sort, load more asks for page 2 again.
		assertEquals("2", last("group_list").get("page"));
	}

	private static String footerText(ListView list) {
		ListAdapter ad = list.getAdapter();
		// The footer's first child is the TextView whose text shows the loading state.
		return ((TextView) ((ViewGroup) ad.getView(ad.getCount() - 1, null, list)).getChildAt(0)).getText().toString();
	}

	/** History: oldest first, no repeats, blank text searched but not kept, the last five only, kept on the device, cleared. */
	@Test
	public void searchHistoryKeepsTheLastFive() {
		IndexSearchShopActivity a = open(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class));
		// With no history yet the history layout is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.search_hostory_layout).getVisibility());
		// Trace: kept are 茶, 苹果; the repeated 茶 keeps its first place, the blank entry is not
		// kept, then 蛋, 面, 水, 肉 make six and the oldest, 茶, falls out, leaving 苹果, 蛋, 面, 水, 肉.
		for (String key : new String[] { "茶", "苹果", "茶", "   ", "蛋", "面", "水", "肉" }) {
			type(a, R.id.search_shop_search_edittext, key);
			a.findViewById(R.id.search_btn).performClick();
			// Every keyword, blank text included, still starts a search.
			assertEquals(key, next(a, SearchListActivity.class).getStringExtra("key"));
		}
		IndexSearchShopActivity again = open(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class));
		assertEquals(Arrays.asList("苹果", "蛋", "面", "水", "肉"), history(again));
		ListView rows = (ListView) again.findViewById(R.id.search_hostory_listview);
		// Tapping history row 1 copies its keyword into the search box.
		rows.getAdapter().getView(1, null, rows).performClick();
		assertEquals("蛋", ((EditText) again.findViewById(R.id.search_shop_search_edittext)).getText().toString());
		// Clearing hides the layout, and the reopened screen finds no history.
		again.findViewById(R.id.search_shop_clear_textview).performClick();
		assertEquals(View.GONE, again.findViewById(R.id.search_hostory_layout).getVisibility());
		assertEquals(Arrays.asList(), history(open(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class))));
	}

	/** The filter screen's loading dialog closes when the spec list cannot be loaded. */
	@Test
	public void filterScreenDialogClosesWhenTheSpecsFailToLoad() {
		server.stop();
		open(ScreenListActivity.class, intent(ScreenListActivity.class, "cate_id", "6"));
		// With the server down the spec request fails and the loading dialog must still close.
		waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// Restarted and reassigned so tearDown has a live server to stop.
		server = StubServer.start();
	}

	/** The filter screen answers result code 1: with the chosen filters on OK, with empty ones on back; other codes are ignored. */
	@Test
	public void filterResultCodes() {
		ProductListActivity a = open(ProductListActivity.class,
				intent(ProductListActivity.class, "cate_type", "1", "cate_id", "3", "cate_title", "生鲜"));
		ListView list = list(a, R.id.product_grid_list_refresh_listview);
		waitFor(() -> shown(list, R.id.goods_name).size() == 5);
		a.findViewById(R.id.product_list_serch).performClick();
		Intent screenIntent = next(a, ScreenListActivity.class);
		ScreenListActivity screen = open(ScreenListActivity.class, screenIntent);
		// A keyword and a maximum with no spec chosen give a single matching goods.
		type(screen, R.id.keyword, "果");
		type(screen, R.id.maxmum, "20");
		screen.findViewById(R.id.yes).performClick();
		Intent ok = shadowOf(screen).getResultIntent();
		assertEquals(1, shadowOf(screen).getResultCode());
		// With no spec chosen, like_spe comes back empty.
		assertEquals("", ok.getStringExtra("like_spe"));
		shadowOf(a).receiveResult(screenIntent, 1, ok);
		waitShown(list, R.id.goods_name, "红富士苹果1kg");

		int sent = count("product_list_list");
		// A canceled result is ignored: no new product_list_list request is sent.
		shadowOf(a).receiveResult(screenIntent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, count("product_list_list"));

		ScreenListActivity back = open(ScreenListActivity.class, screenIntent);
		type(back, R.id.keyword, "猪");
		// Back answers code 1 with an empty keyword, dropping what was typed, so all five goods
		// come back.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(back).getResultCode());
		assertEquals("", shadowOf(back).getResultIntent().getStringExtra("like"));
		shadowOf(a).receiveResult(screenIntent, 1, shadowOf(back).getResultIntent());
		waitFor(() -> shown(list, R.id.goods_name).size() == 5);
		assertEquals("", last("product_list_list").get("like"));
	}
}
