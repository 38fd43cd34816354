/*
 * Shows the spec groups of one goods category and collects filter criteria: a keyword, a price
 * range and one chosen value per spec. These go back to the caller under result code 1. The spec
 * list is fetched at creation through SpeHandrler, which fills the shared list from either a
 * cached or a network response. Tapping a row opens a dialog of that spec's values; the choice
 * updates the row's shown value and chosenSpecIds, and the confirm button joins those ids into the
 * like_spe extra.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;

import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.ScreenListAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.GcatespecEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * {筛选依据，根据规格，价格，关键字过滤商品集合}
 */
public class ScreenListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context = this;
	private ListView listView;
	private LinearLayout yes;
	private EditText keyword, minimum, maxmum;
	private PullToRefreshListView pulllistview;
	private ScreenListAdapter adapter;
	private ImageView goback;
	private String like_spe = "";
	/**
	 * Shared with the adapter; the handler refills it with clear and addAll so the adapter keeps
	 * the same list object.
	 */
	private List<GcatespecEntity> list = new ArrayList<GcatespecEntity>();
	private SpeHandrler spehand = new SpeHandrler();
	// 商品分类默认参数
	private String cate_id;
	/**
	 * Keyed by row position; an empty string marks a spec left unrestricted.
	 */
	Map<Integer, String> chosenSpecIds = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen);
		PRogDialog.showProgressDialog(ScreenListActivity.this, "正在加载中.......");
		initView();
		initInfo();
		initLis();
		// cate_id must already be read by initView; the progress dialog shown above is dismissed
		// by SpeHandrler.
		AppAction.getInstance().getSpeList(context, cate_id, spehand);
	}

	private void initView() {
		cate_id = getIntent().getStringExtra("cate_id");
		pulllistview = (PullToRefreshListView) findViewById(R.id.listview);
		keyword = (EditText) findViewById(R.id.keyword);
		minimum = (EditText) findViewById(R.id.minimum);
		maxmum = (EditText) findViewById(R.id.maxmum);
		yes = (LinearLayout) findViewById(R.id.yes);
	}

	private void initInfo() {
		goback = (ImageView) findViewById(R.id.window_head_left_image);
		goback.setImageResource(R.drawable.head_return_btn);
		listView = pulllistview.getRefreshableView();
		listView.setId(15);
		setHeadName(R.string.screen_title);
		adapter = new ScreenListAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		yes.setOnClickListener(this);
		goback.setOnClickListener(this);
		// Pull-to-refresh and scroll loading are both turned off, so the list is filled only by
		// the initial request.
		pulllistview.setScrollLoadEnabled(false);
		pulllistview.setPullRefreshEnabled(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image returns all four extras empty under code 1, so the caller receives
		// cleared criteria rather than no result.
		case R.id.window_head_left_image:
			Intent intent2 = new Intent(this, ProductListActivity.class);
			intent2.putExtra("like", "");
			intent2.putExtra("like_spe", "");
			intent2.putExtra("d_price", "");
			intent2.putExtra("h_price", "");
			this.setResult(1, intent2);
			finish();
			break;
		case R.id.yes:
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("like", keyword.getText().toString());
			// Builds like_spe from chosen ids, e.g. ids "3" and "7" give "-3-,-7-,". HashMap
			// iteration order is not fixed, so the order of ids may differ from row order.
			if (chosenSpecIds != null && chosenSpecIds.size() > 0) {
				for (Integer key : chosenSpecIds.keySet()) {
					if (chosenSpecIds.get(key) != "") {
						like_spe = like_spe + "-" + chosenSpecIds.get(key) + "-,";
					}
				}
			}
			// Drops the trailing comma, turning "-3-,-7-," into "-3-,-7-".
			if (like_spe != "") {
				like_spe = like_spe.substring(0, like_spe.length() - 1);
			}
			intent.putExtra("like_spe", like_spe);
			intent.putExtra("d_price", minimum.getText().toString());
			intent.putExtra("h_price", maxmum.getText().toString());
			this.setResult(1, intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same empty criteria as the header back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent2 = new Intent(this, ProductListActivity.class);
			intent2.putExtra("like", "");
			intent2.putExtra("like_spe", "");
			intent2.putExtra("d_price", "");
			intent2.putExtra("h_price", "");
			this.setResult(1, intent2);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		List<GcatespecEntity.GcatespcSonEntity> entity = list.get(position).getSon();
		// Slot 0 is the no-limit option, so dialog index which maps to child index which - 1.
		String[] item = new String[entity.size() + 1];
		item[0] = "不限";
		for (int i = 1; i < item.length; i++) {
			item[i] = entity.get(i - 1).getGcate_spec_name();
		}
		new AlertDialog.Builder(this)
				.setTitle(list.get(position).getGcate_spec_name())
				.setItems(item, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A real value stores its name for display and its id for filtering.
						// Choosing slot 0 shows the all label and stores an empty id, which the
						// confirm loop treats as no restriction.
						if (which != 0) {
							list.get(position).setGcate_m(list.get(position).getSon().get(which - 1).getGcate_spec_name());
							chosenSpecIds.put(position, list.get(position).getSon().get(which - 1).getGcate_spec_id());
							adapter.notifyDataSetChanged();
						} else {
							list.get(position).setGcate_m("全部");
							chosenSpecIds.put(position, "");
							adapter.notifyDataSetChanged();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Serves both the cache callbacks and the network callbacks; both success paths parse the
	 * response object into GcatespecEntity rows and replace the list.
	 */
	private class SpeHandrler extends HttpResponseHandler implements OnGetCacheLis {
		@Override
		public void onGetCacheSuccess(long updateTime, BaseJsonEntity baseJson) {
			List<GcatespecEntity> s = FastJsonUtils.getObjectsList(baseJson.getObj(), GcatespecEntity.class);
			list.clear();
			list.addAll(s);
			adapter.notifyDataSetInvalidated();
			PRogDialog.ProgressDialogDismiss();
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// When the cache can't supply the list, the same request is issued again with this
			// handler.
			AppAction.getInstance().getSpeList(context, cate_id, spehand);
		}
		
		@Override
		public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
			List<GcatespecEntity> s = FastJsonUtils.getObjectsList(
					baseJson.getObj(), GcatespecEntity.class);
			list.clear();
			list.addAll(s);
			adapter.notifyDataSetInvalidated();
			PRogDialog.ProgressDialogDismiss();
		}

			@Override
			public void onResponseFail(Throwable reason, String e) {
				super.onResponseFail(reason, e);
				PRogDialog.ProgressDialogDismiss();
				ToastUtil.Show(context, e);
			}
	}
}
