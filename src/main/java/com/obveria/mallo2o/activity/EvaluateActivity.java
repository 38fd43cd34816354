/*
 * Collects a star rating and a written review for one ordered item and posts it. The goods id,
 * order id and og_id come from the launching Intent and are forwarded unchanged to
 * AppAction.postCommentInsert. The header's right button is the submit control. onClick rejects
 * empty text, then Send shows a progress dialog and posts the review. On success it toasts and
 * closes, and onResponseFinish dismisses the dialog.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 填写评价
 * 
 */
public class EvaluateActivity extends BaseActivity implements
		View.OnClickListener {

	private RatingBar dish_review_rating_bar;
	private EditText dish_review_pingjia;
	private String goodid, orderId, og_id;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initView();
		initInfo();
	}

	private void initView() {
		bindExit();
		goodid = getIntent().getStringExtra("goodid");
		orderId = getIntent().getStringExtra("orderId");
		og_id = getIntent().getStringExtra("og_id");
		// onClick never checks the view id, so any view given this listener submits the review.
		setHeadBtnClick(R.drawable.head_ok_btn, this);
		setHeadName("评价");
		dish_review_rating_bar = (RatingBar) findViewById(R.id.dish_review_rating_bar);
		dish_review_pingjia = (EditText) findViewById(R.id.dish_review_pingjia);
	}

	private void initInfo() {
		// The rating starts at five stars, so submitting without touching the bar sends a score of
		// 5.
		dish_review_rating_bar.setRating(5);
	}

	@Override
	public void onClick(View v) {
		String rev_text = dish_review_pingjia.getText().toString();
		// This is an exact comparison, so text made only of spaces passes and is submitted.
		if (rev_text.equals("")) {
			ToastUtil.Show(context, "请输入评价内容");
			return;
		}
		Send(rev_text);
	}

	private void Send(String rev_text) {
		PRogDialog.showProgressDialog(this, "评价提交中......");
		// getRating returns a float, so the score is sent as text such as "5.0" or "3.5", not as
		// an integer.
		final String score = String.valueOf(dish_review_rating_bar.getRating());
		AppAction.getInstance().postCommentInsert(context, rev_text, score,
				goodid, orderId, og_id, new HttpResponseHandler() {
					@Override
					public void onResponseSuccess(int code, BaseJsonEntity entity) {
						ToastUtil.Show(context, "评论成功");
						finish();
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
	}
}
