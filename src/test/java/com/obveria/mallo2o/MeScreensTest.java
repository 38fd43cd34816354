/*
 * Robolectric tests for the leaf screens reached from the Me tab, logged in through the
 * preferences as user 1 against a fresh StubServer. Each test builds its activity directly and
 * drives it with clicks, dialog choices and activity results. It waits with TestUtil.waitFor for
 * the asynchronous answers. The test then checks the UI together with what the stub stored
 * (server.array, server.find) and the requests it recorded. Pages meant for WebViews are also
 * fetched over HTTP with fetch and load to check what the server serves.
 */
package com.obveria.mallo2o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.mallo2o.activity.AgreeBackActivity;
import com.obveria.mallo2o.activity.ChargWebViewActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.LuckyBigTurntableActivity;
import com.obveria.mallo2o.activity.MessageListActivity;
import com.obveria.mallo2o.activity.MoreActivity;
import com.obveria.mallo2o.activity.MyInfoActivity;
import com.obveria.mallo2o.activity.WebViewActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.entity.AgreeEntity;
import com.obveria.mallo2o.entity.MessageEntity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.pullrefresh.ui.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me side's leaf screens, logged in as user 1 (小明). */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
	/**
	 * The same preference store the screens read. Tests write to it to set up login state and read
	 * it back to check what a screen saved.
	 */
	private static final UserPF PF = ShopApplication.UserPF;
	/**
	 * Expected web-page URLs are this prefix, a page name and its query, for example the prefix
	 * followed by "turntable?u_id=1".
	 */
	private static final String WEB = "http://" + StubServer.HOST + StubServer.ACTION_PATH + "ac_web/";
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		PF.saveIsLogin(true);
		PF.saveUserId("1");
		PF.saveUserNickName("小明");
		// Sex "1" is what editNicknameAndSex expects to see shown before it is changed.
		PF.saveUserSex("1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void turntableLoadsGameUrlWithUserId() {
		LuckyBigTurntableActivity game = Robolectric.buildActivity(LuckyBigTurntableActivity.class).setup().get();
		WebView web = (WebView) game.findViewById(R.id.lucky_big_turntable_web);
		// The game URL is loaded asynchronously, with the user id taken from the preferences.
		TestUtil.waitFor(() -> (WEB + "turntable?u_id=1").equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals("开心大转盘", text(game, R.id.window_head_name));
		// The served page greets the user by the nickname saved in setUp.
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("小明，点击开始抽奖"));
	}

	@Test
	public void readMessagesThenClearThem() {
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ListView lv = refreshList(messages, R.id.message_list_refresh_listview, 2);
		assertEquals("订单已发货", ((MessageEntity) lv.getItemAtPosition(0)).getTitle());
		// Position 0 holds message 2, so its detail URL carries message_id=2.
		shadowOf(lv).performItemClick(0);
		Intent detail = shadowOf(messages).getNextStartedActivity();
		assertEquals(WEB + "message_detail?message_id=2", detail.getStringExtra("URL"));
		assertEquals("消息详情", detail.getStringExtra("WEB_TITLE"));

		messages.findViewById(R.id.window_head_right_image_one).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.message_delete_all_dialog_determine).performClick();
		TestUtil.waitFor(() -> "消息已清空".equals(ShadowToast.getTextOfLatestToast()));
		// After the clear, one entry is left in the stub's message array.
		assertEquals(1, server.array("messages").size());
		// The list refresh runs after a delay, so the looper is advanced before waiting for the
		// empty list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> rows(lv) == 0);
	}

	/** More than ten messages come in pages; the next page is added below the first. */
	@Test
	public void messagesLoadTheNextPage() {
		// Ten more messages for user 1, on top of the two already there, make 12. The first page
		// shows 10 and load more adds the last 2.
		for (int i = 10; i < 20; i++) {
			server.array("messages").add(new JSONObject().fluentPut("message_id", "" + i).fluentPut("u_id", "1")
					.fluentPut("title", "消息" + i).fluentPut("content", "").fluentPut("add_time", "2026-11-01 08:" + i));
		}
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ListView lv = refreshList(messages, R.id.message_list_refresh_listview, 10);
		NearbyTest.loadMore(lv);
		TestUtil.waitFor(() -> rows(lv) == 12);
	}

	/** A clear-all that cannot reach the server ends its wait and keeps the messages. */
	@Test
	public void clearingMessagesOfflineEndsTheWait() {
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ListView lv = refreshList(messages, R.id.message_list_refresh_listview, 2);
		server.stop();
		messages.findViewById(R.id.window_head_right_image_one).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_delete_all_dialog_determine).performClick();
		// The wait dialog is the latest dialog once the confirm button is clicked, and it must
		// close even though the request fails.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		TestUtil.waitFor(() -> !wait.isShowing());
		// The failed clear leaves both rows in place.
		assertEquals(2, rows(lv));
	}

	@Test
	public void sendFeedbackAndReadReplies() {
		AgreeBackActivity agree = Robolectric.buildActivity(AgreeBackActivity.class).setup().get();
		ListView lv = (ListView) agree.findViewById(R.id.agree_listview);
		// Two stored feedback entries: the first shown has no reply, the second has one.
		TestUtil.waitFor(() -> lv.getCount() == 2);
		assertEquals("未回复", feed(lv, 0).getIs_return());
		assertEquals("已回复", feed(lv, 1).getIs_return());
		((TextView) agree.findViewById(R.id.agree_edittext)).setText("配送能再快点吗");
		agree.findViewById(R.id.agree_btn).performClick();
		// The new entry is added at the top, giving 3 rows. The input is emptied and the stub
		// stores it under feed_id "3".
		TestUtil.waitFor(() -> lv.getCount() == 3);
		assertEquals("配送能再快点吗", feed(lv, 0).getFeed_desc());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(agree, R.id.agree_edittext));
		assertEquals("配送能再快点吗", server.find("feedback", "feed_id", "3").getString("feed_desc"));

		// After the insert, position 2 is the oldest entry, feed_id 1.
		shadowOf(lv).performItemClick(2);
		Intent detail = shadowOf(agree).getNextStartedActivity();
		assertEquals(WEB + "feedback_detail?feed_id=1", detail.getStringExtra("URL"));
		assertTrue(fetch(detail.getStringExtra("URL")).contains("感谢建议，夜间配送已在部分小区试行。"));
	}

	@Test
	public void blankFeedbackIsNotSent() {
		// Whitespace only counts as blank: a toast, and no feedback request.
		AgreeBackActivity agree = Robolectric.buildActivity(AgreeBackActivity.class).setup().get();
		((TextView) agree.findViewById(R.id.agree_edittext)).setText("   ");
		agree.findViewById(R.id.agree_btn).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The wait for the list request makes sure the zero count below is not read before the
		// screen's own requests have gone out.
		TestUtil.waitFor(() -> sent("feed_back_list") == 1);
		assertEquals(0, sent("feedback"));
	}

	@Test
	public void editNicknameAndSex() {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		TextView name = (TextView) info.findViewById(R.id.info_name_editext);
		assertEquals("小明", name.getText().toString());
		assertEquals("男", text(info, R.id.info_sex_textview));
		// The name field stays disabled until the header's right icon switches the screen to
		// editing.
		assertFalse(name.isEnabled());
		info.findViewById(R.id.window_head_right_image_one).performClick();
		name.setText("明明");
		info.findViewById(R.id.info_sex_textview).performClick();
		// Choice 0 of the sex dialog shows 女 and is saved as "0", both on the server and in the
		// preferences.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("女", text(info, R.id.info_sex_textview));
		info.findViewById(R.id.info_sure_btn).performClick();
		// The screen finishes only after saving, so waiting on isFinishing orders the checks after
		// the save.
		TestUtil.waitFor(info::isFinishing);
		assertEquals("明明", user().getString("user_nickname"));
		assertEquals("0", user().getString("sex"));
		assertEquals("明明", PF.readUserNickName());
		assertEquals("0", PF.readUserSex());
	}

	@Test
	public void headPictureFromAlbumIsCroppedAndUploaded() throws Exception {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		info.findViewById(R.id.info_pic_layout).performClick();
		// Choice 1 of the picture dialog is the album, which is started for a result with
		// ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = picture("picked.png", Color.BLUE);
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// the system crop writes its square to the file it was asked for
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		// The crop's output file comes from the EXTRA_OUTPUT URI the screen put into its crop
		// request.
		File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(picture("square.png", Color.GREEN).toPath(), cropped.toPath());
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// The upload runs after the crop result. Its saved path is the preference value that ends
		// the wait.
		TestUtil.waitFor(() -> PF.readUserImg().contains("/pinshop/uploads/head_1_"));
		assertEquals(PF.readUserImg(), user().getString("user_pic"));
		// The bytes the server serves at the uploaded path must equal the cropped file, so the
		// upload carried the crop output rather than the picked picture.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), load(PF.readUserImg()));
		assertEquals(cropped.getPath(), info.findViewById(R.id.info_user_pic).getTag());
	}

	/** A small picture file in external storage, as the album or the crop would leave it. */
	private static File picture(String name, int color) throws Exception {
		// An 8x8 bitmap filled with one color. PNG ignores the quality value of 100.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File f = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void profileIsSavedOnlyAfterTheServerAccepts() {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		info.findViewById(R.id.window_head_right_image_one).performClick();
		((TextView) info.findViewById(R.id.info_name_editext)).setText("");
		info.findViewById(R.id.info_sure_btn).performClick();
		// Idling first means a request posted by the empty-name save would already be recorded
		// before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sent("yz_edit_info"));
		// the server no longer knows the user: it refuses, and nothing is kept
		server.array("users").remove(user());
		((TextView) info.findViewById(R.id.info_name_editext)).setText("明明");
		info.findViewById(R.id.info_sure_btn).performClick();
		TestUtil.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("小明", PF.readUserNickName());
		assertFalse(info.isFinishing());
	}

	@Test
	public void logOutFromMore() {
		// The bind flag is set so the test can see logout clear it.
		PF.setBind(true);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_exit_layout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出登录？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PF.readIsLogin());
		assertEquals("0", PF.readUserId());
		assertFalse(PF.hasBind());
		assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		assertTrue(more.isFinishing());
	}

	@Test
	public void infoPagesClearCacheAndUpdate() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		int[] rows = { R.id.more_about_layout, R.id.more_privacy_layout, R.id.more_help_layout, R.id.more_share_layout };
		String[] keys = { "yz_about", "privacy", "help", "code_img" };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			Intent page = shadowOf(more).getNextStartedActivity();
			// Each row passes a page key as WEB_URL. WebViewActivity turns that key into the
			// server URL that StubServer.url builds.
			assertEquals(keys[i], page.getStringExtra("WEB_URL"));
			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
			WebView view = (WebView) web.findViewById(R.id.activity_webview);
			TestUtil.waitFor(() -> StubServer.url(page.getStringExtra("WEB_URL")).equals(shadowOf(view).getLastLoadedUrl()));
			// The page title comes from the WEB_TITLE extra of the same intent.
			assertEquals(page.getStringExtra("WEB_TITLE"), text(web, R.id.window_head_name));
		}
		assertTrue(fetch(StubServer.url("privacy")).contains("隐私政策"));

		File voice = new File(ShopApplication.DEFAULT_VOICE_FOLDER, "a.amr");
		voice.getParentFile().mkdirs();
		// createNewFile returns false if the file already exists, so the assertion makes sure a
		// fresh file is there to be deleted.
		assertTrue(voice.createNewFile());
		more.findViewById(R.id.more_clera_layout).performClick();
		// The clear-cache tap deletes the file synchronously, with no wait needed.
		assertFalse(voice.exists());
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());

		more.findViewById(R.id.more_update_layout).performClick();
		// The version check answers asynchronously, so the test waits for the dialog to appear.
		TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1.0", shadowOf(update).getTitle().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The positive button opens the download link with ACTION_VIEW.
		assertEquals("http://" + StubServer.HOST + "/pinshop/app/neighborbuy.apk", download.getDataString());
	}

	@Test
	public void upToDateVersionOnlyToasts() {
		((JSONObject) server.data("web")).getJSONObject("version").put("version_code", 1);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_update_layout).performClick();
		TestUtil.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openStorePage() {
		ChargWebViewActivity store = Robolectric.buildActivity(ChargWebViewActivity.class).setup().get();
		WebView web = (WebView) store.findViewById(R.id.activity_webview);
		// Checked without a wait: the URL is loaded while the activity sets up.
		assertEquals(ChargWebViewActivity.WEB_URL, shadowOf(web).getLastLoadedUrl());
		assertEquals("我要开店", text(store, R.id.window_head_name));
		assertTrue(fetch(ChargWebViewActivity.WEB_URL).contains("商家入驻"));
	}

	private static ListView refreshList(Activity a, int id, int rows) {
		ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// The refresh starts after a delay, and 150 ms lets it begin before the row count is
		// awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		TestUtil.waitFor(() -> rows(lv) == rows);
		return lv;
	}

	private static int rows(ListView lv) {
		// Header and footer views are not data: a count of 4 with one header and one footer gives
		// 2 rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static AgreeEntity feed(ListView lv, int i) {
		return (AgreeEntity) lv.getItemAtPosition(i);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The page as the server serves it (through the proxy, as the WebView would load it). */
	private static String fetch(String url) {
		return new String(load(url), StandardCharsets.UTF_8);
	}

	private static byte[] load(String url) {
		// try-with-resources closes the stream. Any failure becomes an AssertionError that carries
		// the cause.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private JSONObject user() {
		// Looked up on each call, so it reflects the stub's current state, including edits made by
		// the screen under test.
		return server.find("users", "u_id", "1");
	}

	private int sent(String key) {
		int n = 0;
		for (StubServer.Request r : server.requests) {
			// Matching "/" plus the key keeps a key from matching a longer name that merely ends
			// the same way.
			n += r.path.endsWith("/" + key) ? 1 : 0;
		}
		return n;
	}
}
