/*
 * Keeps a search box for shops together with a short search history stored in an ACache entry
 * under the key "indexSearchKey". The history shown on screen is reloaded from the cache on
 * create, on resume and on every text change, and the history layout is hidden when read returns
 * null. Pressing the search button saves the typed text into the history and opens
 * SearchListActivity with it, while tapping a history row only copies that row into the box. The
 * clear button removes the whole cache entry at once.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.obveria.mallo2o.adapter.IndexShopAdapter;
import com.obveria.mallo2o.adapter.SearchHistoryAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.SearchCacheEntity;
import com.obveria.neighborbuy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.afinal.simplecache.ACache;

/**
 * 首页搜索商家
 * 
 */
public class IndexSearchShopActivity extends BaseActivity implements
		View.OnClickListener, SearchHistoryAdapter.onItemClickLis {
	/** 上下文 */
	private Context context = this;
	/** 搜索框 */
	private EditText search_shop_search_edittext;
	/**搜索按钮*/
	private TextView search_btn;
	/**搜索历史布局 */
	private LinearLayout search_hostory_layout;
	/** 搜索历史列表 */
	private ListView search_hostory_listview;
	/** 清除历史记录 */
	private TextView search_shop_clear_textview;
	/** 历史记录适配器 */
	private SearchHistoryAdapter historyAdapter;
	/** 历史记录列表 */
	private List<String> historyList = new ArrayList<String>();
	/** 商家列表布局 */
	private LinearLayout search_list_layout;
	/** 分页工具 */
	private UtilPage pageUtil = new UtilPage();
	/** 商家列表适配器 */
	private IndexShopAdapter shopAdapter;
	private String searchKey = "";

	/** 缓存工具类 */
	private ACache mCache;
	/** 存数据的键 */
	private String key = "indexSearchKey";
	private SearchCacheEntity cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_shop);
		mCache = ACache.get(this);
		// The view lookups come first because initInfo and initLis use those fields, and initInfo
		// must run before initLis since it creates the historyAdapter that initLis attaches the
		// item click listener to.
		initView();
		initInfo();
		initLis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here lets an entry saved just before SearchListActivity opened appear when the
		// user comes back to this screen.
		List<String> histories = read();
		if (histories == null) {
			search_hostory_layout.setVisibility(View.GONE);
		} else {
			search_hostory_layout.setVisibility(View.VISIBLE);
			historyList.clear();
			historyList.addAll(histories);
			historyAdapter.notifyDataSetInvalidated();
			historyAdapter.notifyDataSetChanged();
		}
		historyAdapter.notifyDataSetInvalidated();
		historyAdapter.notifyDataSetChanged();
	}

	private void initView() {
		search_shop_search_edittext = (EditText) findViewById(R.id.search_shop_search_edittext);
		search_btn = (TextView) findViewById(R.id.search_btn);

		search_hostory_layout = (LinearLayout) findViewById(R.id.search_hostory_layout);
		search_hostory_listview = (ListView) findViewById(R.id.search_hostory_listview);
		search_shop_clear_textview = (TextView) findViewById(R.id.search_shop_clear_textview);

	}

	private void initInfo() {
		search_shop_search_edittext.setFocusable(true);
		search_shop_search_edittext.setFocusableInTouchMode(true);
		search_shop_search_edittext.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) search_shop_search_edittext
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(search_shop_search_edittext, 0);
		
		// Asks for the keyboard again about one second later, after the window has settled, in
		// case the first request in this method had no effect; the timer's thread then ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) search_shop_search_edittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(search_shop_search_edittext, 0);
				timer.cancel();
				}
			}, 998);
		
		bindExit();
		// historyList is handed to the adapter once; every later refresh clears and refills this
		// same list in place and then notifies the adapter, so the adapter keeps reading the
		// current entries.
		historyAdapter = new SearchHistoryAdapter(context, historyList);
		search_hostory_listview.setAdapter(historyAdapter);
		List<String> histories = read();
		if (histories == null) {
			search_hostory_layout.setVisibility(View.GONE);
		} else {
			search_hostory_layout.setVisibility(View.VISIBLE);
			historyList.clear();
			historyList.addAll(histories);
			historyAdapter.notifyDataSetInvalidated();
			historyAdapter.notifyDataSetChanged();
		}

	}

	private void initLis() {
		search_shop_clear_textview.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		historyAdapter.setOnItemClick(this);
		search_shop_search_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke reloads the full stored history; the list is not filtered by the
				// typed text.
				List<String> histories = read();
				if (histories == null) {
					search_hostory_layout.setVisibility(View.GONE);
				} else {
					search_hostory_layout.setVisibility(View.VISIBLE);
					historyList.clear();
					historyList.addAll(histories);
					historyAdapter.notifyDataSetInvalidated();
					historyAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			String key = search_shop_search_edittext.getText().toString();
			// Only the exact empty string is refused here; text made of spaces still opens the
			// search, but save will not add it to the history.
			if(key.equals("")){
				ToastUtil.Show(context, "请输入搜索内容");
			}else{
				searchKey = key;
				// 保存搜索记录
				save(key);
				// The search itself is done by SearchListActivity, which receives the typed text
				// under the extra "key".
				Intent intent = new Intent(this,SearchListActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		case R.id.search_shop_clear_textview:
			clear();
			// clear drops the cache entry, so the next read returns null and the layout stays
			// hidden until a new search is saved.
			search_hostory_layout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void OnItemClick(int position, String str) {
		// Choosing a history row fills the box without searching, and the text change this causes
		// reloads the history list through the watcher.
		searchKey = str;
		search_shop_search_edittext.setText(str);
	}

	// 存放数据
	public void save(String str) {
		// Reads the stored entity, adds the text if it is new and not blank, keeps only the five
		// newest entries and writes the entity back under the same key.
		cache = (SearchCacheEntity) mCache.getAsObject(key);
		List<String> list;
		if (cache == null) {// 还没有缓存的情况
			cache = new SearchCacheEntity();
			list = new ArrayList<String>();
		} else {
			list = cache.getText();
			if (list == null) {
				list = new ArrayList<String>();
			}
		}
		// A repeated search keeps its old place, since an entry already in the list is not moved
		// to the end.
		if (!list.contains(str) && !str.trim().equals(""))
			list.add(str);
		int size = list.size();
		// Trims from the front: with six entries after adding, subList(1, 6) keeps the last five,
		// so the oldest is dropped. The copy into l is made first because clearing list would also
		// empty a sublist view taken from it.
		if (size > 5) {
			List<String> l = new ArrayList<String>();
			l.addAll(list);
			list.clear();
			list.addAll(l.subList(size - 5, size));
		}
		cache.setText(list);
		mCache.put(key, cache);
	}

	// 取出数据
	public List<String> read() {
		SearchCacheEntity bean = (SearchCacheEntity) mCache.getAsObject(key);
		// Null means either no cache entry or an entity without a text list, and every caller
		// hides the history layout in both cases.
		return bean == null ? null : bean.getText();
	}

	// 清空数据
	public void clear() {
		mCache.remove(key);
	}
}
