/*
 * Checks the request and cache library against a stub server whose actions setUp registers: t_ok
 * succeeds, t_no is a business failure, t_err throws, t_page echoes its page parameter and /t_html
 * returns a page that is not JSON. post resolves a key to a URL through BaseAction, then posts
 * with BaseHttpUtil, and waits until the recorder logs onFinish or, for a cache read, a single hit
 * or miss. Recorder appends each callback to the shared calls list, prefixed with BG when it ran
 * off the main looper, so assertions check both order and thread.
 */
package com.obveria.mallo2o;

import static com.obveria.mallo2o.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;


import com.alibaba.fastjson.JSON;
import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaseHttpUtil;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.stub.StubServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the network and cache library that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLibraryTest {
	private Context context;
	/**
	 * Shared by every Recorder; post clears it before each request.
	 */
	private final List<String> calls = new ArrayList<>();
	private StubServer server;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		server = StubServer.start();
		server.action("t_ok", req -> StubServer.ok("好", JSON.parseObject("{\"a\":[1]}")));
		server.action("t_no", req -> StubServer.fail("不行", ""));
		server.action("t_err", req -> {
			throw new IllegalStateException("broken");
		});
		server.action("t_page", req -> StubServer.ok("", Arrays.asList(req.get("page"))));
		server.page("/t_html", req -> "<html></html>");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Records each callback; "BG" marks one that ran off the main thread. */
	class Recorder extends HttpResponseHandler implements OnGetPageCacheLis {
		/**
		 * The page and validity period are what the cache reads to build its key and judge
		 * freshness.
		 */
		int page = 1;
		long valid = 60000;

		void rec(String s) {
			// Any callback off the main looper gets a "BG " prefix, which would break the equality
			// checks.
			calls.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "BG ") + s);
		}

		@Override
		public void onResponseSuccess(int code, BaseJsonEntity b) {
			rec("ok " + code + " " + b.getMessage() + " " + b.getObj());
		}

		@Override
		public void onResponseFail(Throwable reason, String e) {
			// The base handler runs first, then the failure is recorded.
			super.onResponseFail(reason, e);
			rec("fail " + (reason != null) + " " + e);
		}

		@Override
		public void onResponseFinish() {
			rec("finish");
		}

		@Override
		public void onFinish() {
			rec("onFinish");
		}

		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity b) {
			rec("hit " + b.getObj());
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			rec("miss " + hasCache);
		}

		@Override
		public int getPage() {
			return page;
		}

		@Override
		public long getCacheValidTimeLong() {
			return valid;
		}
	}

	/** Posts as AppAction does: resolve the key, then post; a failed lookup goes to the handler. */
	private List<String> post(String key, DataFormType from, final Base64Prarams params, final HttpResponseHandler lis) {
		calls.clear();
		BaseAction.getInstance().getRequestUrl(context, key, from, lis, new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				BaseHttpUtil.post(url, params, lis);
			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
			}
		});
		// Cache reads end with a single hit or miss and never log onFinish, so either outcome ends
		// the wait.
		waitFor(() -> calls.contains("onFinish") || calls.size() == 1 && calls.get(0).startsWith("hit")
				|| calls.size() == 1 && calls.get(0).startsWith("miss"));
		return new ArrayList<>(calls);
	}

	private List<String> post(String key) {
		return post(key, DataFormType.HTTP, new Base64Prarams(), new Recorder());
	}

	private String lookup(String key) {
		final String[] got = new String[1];
		// Uses the lookup overload without a data source or handler and records the URL or the
		// failure message.
		BaseAction.getInstance().getRequestUrl(context, key, new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				got[0] = url;
			}

			@Override
			public void onFail(Throwable reason, String e) {
				got[0] = "fail " + e;
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void successBusinessFailureAndTransportFailureEachEndWithBothFinishesOnceOnTheMainThread() {
		// Success logs its code, message and payload, then both finish callbacks, all on the main
		// thread.
		assertEquals(Arrays.asList("ok 200 好 {\"a\":[1]}", "finish", "onFinish"), post("t_ok"));
		// a business failure reaches the (Throwable, String) overload with the server's message
		assertEquals(Arrays.asList("fail false 不行", "finish", "onFinish"), post("t_no"));
		// An exception thrown by the server action yields the generic server error message.
		assertEquals(Arrays.asList("fail true 服务器异常，请稍后再试", "finish", "onFinish"), post("t_err"));
		calls.clear();
		Recorder html = new Recorder();
		// Posts to a raw page with no parameters; a non-JSON body turns into a parse failure.
		BaseHttpUtil.post("http://" + StubServer.HOST + "/t_html", html);
		waitFor(() -> calls.contains("onFinish"));
		assertEquals(Arrays.asList("fail true 数据解析失败", "finish", "onFinish"), calls);
		// With the server down the same key fails with the network message, once the URL table is
		// already held.
		server.stop();
		assertEquals(Arrays.asList("fail true 网络连接失败，请检查网络", "finish", "onFinish"), post("t_ok"));
	}

	@Test
	public void valuesTravelAsBase64AndFilesAsMultipart() throws Exception {
		Base64Prarams p = new Base64Prarams();
		p.put("name", "中文 a+b=c");
		p.put("page", 2);
		// A null value is sent as an empty string.
		p.put("lat", (String) null);
		post("t_ok", DataFormType.HTTP, p, new Recorder());
		StubServer.Request r = server.requests.get(server.requests.size() - 1);
		// On the wire each value is the NO_WRAP Base64 of its UTF-8 bytes; the stub's decoded
		// fields give the original back.
		assertEquals(Base64.encodeToString("中文 a+b=c".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), r.raw.get("name"));
		assertEquals("中文 a+b=c", r.fields.get("name"));
		assertEquals("2", r.fields.get("page"));
		assertEquals("", r.fields.get("lat"));

		File pic = File.createTempFile("head", ".png");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3, (byte) 0xff });
		Base64Prarams up = new Base64Prarams();
		up.put("u_id", "1");
		up.put("pic", pic);
		post("t_ok", DataFormType.HTTP, up, new Recorder());
		r = server.requests.get(server.requests.size() - 1);
		assertEquals(Base64.encodeToString("1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), r.raw.get("u_id"));
		// A File value is sent as a multipart part with its bytes and file name unchanged.
		assertTrue(Arrays.equals(new byte[] { 1, 2, 3, (byte) 0xff }, r.files.get("pic")));
		assertEquals(pic.getName(), r.fileNames.get("pic"));
		try {
			// put itself throws for a missing file, before anything is sent.
			up.put("pic", new File(pic.getParentFile(), "missing.png"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void keyTableIsFetchedOnceAndKeptAndAnUnknownKeyFails() {
		assertEquals(StubServer.url("yz_login"), lookup("yz_login"));
		assertEquals("fail 请求地址不存在", lookup("no_such_key"));
		server.stop();
		// Resolved after the server stops, so the key table fetched for the first lookup is kept.
		assertEquals(StubServer.url("edit_pass"), lookup("edit_pass"));
	}

	@Test
	public void unreachableKeyTableFailsWithAMessage() {
		server.stop();
		assertEquals("fail 网络连接失败，请检查网络", lookup("yz_login"));
	}

	@Test
	public void cacheHitsPerPageWhileFreshAndNeverPostsFromCache() throws Exception {
		Recorder lis = new Recorder();
		lis.page = 2;
		long before = System.currentTimeMillis();
		Base64Prarams p = new Base64Prarams();
		p.put("page", 2);
		// The message is empty, hence two spaces; the cached answer is stored under page 2.
		assertEquals("ok 200  [\"2\"]", post("t_page", DataFormType.HTTP, p, lis).get(0));
		int posted = server.requests.size();
		// A CACHE read for the same page returns the stored answer without posting.
		assertEquals(Arrays.asList("hit [\"2\"]"), post("t_page", DataFormType.CACHE, p, lis));
		lis.page = 3;
		// Page 3 has no entry, so the miss reports false.
		assertEquals(Arrays.asList("miss false"), post("t_page", DataFormType.CACHE, p, lis));
		lis.page = 2;
		lis.valid = -1;
		// A validity of -1 makes the stored page stale, so the miss reports true.
		assertEquals(Arrays.asList("miss true"), post("t_page", DataFormType.CACHE, p, lis));
		assertEquals(posted, server.requests.size());
		// The store time sits in the data_cache preferences under the key, an underscore, the page
		// and "#time".
		assertTrue(context.getSharedPreferences("data_cache", Context.MODE_PRIVATE).getLong("t_page_2#time", 0) >= before);
	}

	@Test
	public void jsonHelpersNeverThrowAndListsAreNeverNull() {
		// Null or non-JSON input gives an empty list rather than null or an exception.
		assertTrue(FastJsonUtils.getObjectsList(null, BaseJsonEntity.class).isEmpty());
		assertTrue(FastJsonUtils.getObjectsList("<html>", BaseJsonEntity.class).isEmpty());
		// getStr returns arrays as JSON text and numbers as their string form.
		assertEquals("[{\"a\":1}]", FastJsonUtils.getStr("{\"l\":[{\"a\":1}],\"n\":5}", "l"));
		assertEquals("5", FastJsonUtils.getStr("{\"l\":[{\"a\":1}],\"n\":5}", "n"));
		assertNull(FastJsonUtils.getStr("{}", "type"));
		// Empty or blank input gives null without throwing.
		assertNull(FastJsonUtils.getStr("", "type"));
		assertNull(FastJsonUtils.parseObject(" ", BaseJsonEntity.class));
	}
}
