/*
 * Shows the user's feedback list and lets them submit new feedback. onCreate finds the views,
 * builds the adapter, sets the listeners and then fetches the list. A successful submission
 * fetches the list again, so the rows are refreshed after each accepted send. The adapter is built
 * once over the list field, and every refresh empties and refills that same list object instead of
 * replacing it. Tapping a row opens its detail page in WebViewActivity.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.SystemUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.adapter.AgreeAdapter;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.entity.AgreeEntity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 *
 */
public class AgreeBackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText agree_edittext;
	private LinearLayout agree_btn;
	private ListView agree_listview;
	private Context context = this;
	/**
	 * Never reassigned; getData changes its contents in place, so the adapter created from it in
	 * initInfo keeps working on this same instance.
	 */
	private List<AgreeEntity> list = new ArrayList<AgreeEntity>();
	private AgreeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree_back);
		// Order matters: initInfo and initLis use agree_listview, which is found here, and getData
		// runs last because its callback calls adapter, which initInfo creates.
		initView();
		initInfo();
		initLis();
		getData();
	}

	private void initView() {
		agree_edittext = (EditText) findViewById(R.id.agree_edittext);
		agree_btn = (LinearLayout) findViewById(R.id.agree_btn);
		agree_listview = (ListView) findViewById(R.id.agree_listview);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.agree_back);
		adapter = new AgreeAdapter(context, list);
		agree_listview.setAdapter(adapter);
	}
    
	private void initLis() {
		agree_listview.setOnItemClickListener(this);
		agree_btn.setOnClickListener(this);
	}
    
	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces, such as "   ", count as empty, so it shows the
		// prompt instead of sending.
		String  agree_content=	agree_edittext.getText().toString().trim();
		if (agree_content.equals("")) {
			ToastUtil.Show(context, "请输入反馈内容");
		}else{
			send(agree_content);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("WEB_TITLE", "详情");
		// position indexes list directly, which matches the rows because the adapter was built
		// over this same list.
		intent.putExtra("URL", list.get(position)
				.getMessage_url());
		startActivity(intent);
	}

	/**
	 * 提交信息
	 */
	private void send(String agree_content) {
		// Repeats the emptiness check from onClick, so a direct call with null or "" also only
		// shows the prompt and sends nothing.
		if (agree_content!= null
				&& !agree_content.equals("")) {
			PRogDialog.showProgressDialog(context, "提交中......");
			AppAction.getInstance().addAgree(context, agree_content,
					new HttpResponseHandler() {
	            @Override
	            public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
	           	 	ToastUtil.Show(context, baseJson.getMessage());
	           	 	// On success the list is fetched again, the input is cleared and the keyboard
	           	 	// is hidden; the progress dialog is closed in onResponseFinish, not here.
	           	 	getData();
	           	 	agree_edittext.setText("");
	           	 	SystemUtils.hideSoftInput(AgreeBackActivity.this);
	            }
	            
	            @Override
	            public void onResponseFail(Throwable reason, String e) {
	           	 	ToastUtil.Show(context, e);
	           	 	super.onResponseFail(reason, e);
	            }
	            
	            @Override
	            public void onResponseFinish() {
	           	 	PRogDialog.ProgressDialogDismiss();
	           	 	super.onResponseFinish();
	            }
			});
		} else {
			ToastUtil.Show(context, "请输入反馈内容");
		}	

	}

	

	private void getData(){
		AppAction.getInstance().getAgreeList(context, new HttpResponseHandler(){
			@Override
			public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
				// Parses the response's obj payload into AgreeEntity rows, then swaps the list
				// contents: clear, invalidate, add all, and notify changed so the ListView redraws
				// with the new rows.
				List<AgreeEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), AgreeEntity.class);
				list.clear();
				adapter.notifyDataSetInvalidated();
				list.addAll(l);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onResponseFail(Throwable reason, String e) {
				ToastUtil.Show(context, e);
				super.onResponseFail(reason, e);
			}
			@Override
			public void onResponseFinish() {
				super.onResponseFinish();
				dismissProgressDialog();
			}
			
		});
	}
}
