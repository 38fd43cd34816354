/*
 * Lists the goods of one order, given by the "orderId" extra, and opens EvaluateActivity for the
 * tapped item. listEntities is shared by the adapter, the response handler and the click handler.
 * getData appends each non-empty server result and notifies the adapter. initView starts the first
 * load, and onResume reloads when the screen comes back, such as after a review. It clears the
 * list first so entries are not appended twice.
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.EvaluateAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.EvaluateListEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 * 
 */
public class EvaluateListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private List<EvaluateListEntity> listEntities;
	private ListView listview;
	private EvaluateAdapter adapter;
	private String orderId;

	/**
	 * The list is created before onCreate, so the adapter built in initView and the size check in
	 * onResume never see null.
	 */
	public EvaluateListActivity() {
		listEntities = new ArrayList<EvaluateListEntity>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_list);
		initView();
		initInfo();
	}

	private void initView() {
		bindExit();
		setHeadName("发布评价");
		orderId = getIntent().getStringExtra("orderId");
		listview = (ListView) findViewById(R.id.evaluate_list);
		adapter = new EvaluateAdapter(this, listEntities);
		listview.setAdapter(adapter);
		getData();
	}

	private void initInfo() {
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, while the list is still empty and the first
		// request is pending, so this check skips a second load then. If an earlier load returned
		// nothing, no reload happens here either.
		if (listEntities.size() != 0) {
			listEntities.clear();
			// The adapter is told about the cleared list before refetching, so the ListView does
			// not show old rows while the new request runs.
			adapter.notifyDataSetChanged();
			getData();
		}
	}

	private void getData() {
		PRogDialog.showProgressDialog(this, "加载中......");
		AppAction.getInstance().postGoodsCommentList(this, orderId,
				new HttpResponseHandler() {
					@Override
					public void onResponseSuccess(int code, BaseJsonEntity entity) {
						List<EvaluateListEntity> list = FastJsonUtils
								.getObjectsList(entity.getObj(),
										EvaluateListEntity.class);
						// An empty result leaves the current list and adapter untouched.
						if (!list.isEmpty()) {
							listEntities.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onResponseFail(Throwable reason, String e) {
						ToastUtil.Show(EvaluateListActivity.this, e);
						super.onResponseFail(reason, e);
					}

					@Override
					public void onResponseFinish() {
						PRogDialog.ProgressDialogDismiss();
						super.onResponseFinish();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position indexes listEntities directly because the adapter is backed by that same list.
		// The tapped item's goods id and og_id go to EvaluateActivity together with the order id.
		Intent i = new Intent(this, EvaluateActivity.class);
		i.putExtra("orderId", orderId);
		i.putExtra("goodid", listEntities.get(position).getGoods_id());
		i.putExtra("og_id", listEntities.get(position).getOg_id());
		startActivity(i);
	}

}
