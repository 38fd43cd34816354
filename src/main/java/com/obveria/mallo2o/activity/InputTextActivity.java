/*
 * Lets the user edit up to 300 characters of text, starting from the "text" extra and showing the
 * "title" extra as the heading. The header save button returns the current text to the caller
 * under "text" with RESULT_OK and closes the screen, and a counter below the box shows the length,
 * for example "12/300".
 */
package com.obveria.mallo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.SystemUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.neighborbuy.R;

/**
 * 填写文字
 * 
 */
public class InputTextActivity extends BaseActivity {
	private EditText input_text_editext;
	private TextView input_size_textview;

	private CharSequence temp;// 当前文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_text);
		bindExit();
		setHeadName(getIntent().getStringExtra("title"));
		input_text_editext = (EditText) findViewById(R.id.input_text_editext);
		input_size_textview = (TextView) findViewById(R.id.input_size_textview);

		input_text_editext.setText(getIntent().getStringExtra("text"));
		input_size_textview.setText(input_text_editext.getText().toString()
				.length()
				+ "/300");

		SystemUtils.showSoftInput(input_text_editext, this);

		setHeadTextClickR(R.string.save, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("text", input_text_editext.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		input_text_editext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// temp holds the whole new text for the length check in afterTextChanged, which
				// runs after this callback.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = input_text_editext.getSelectionStart();
				editEnd = input_text_editext.getSelectionEnd();

				// Past 300 characters, one character before the cursor, normally the one just
				// typed, is deleted and the shortened text is set back; setText calls this watcher
				// again, now under the limit, and the cursor is then placed at the saved start
				// position.
				if (temp.length() > 300) {
					ToastUtil.Show(InputTextActivity.this, "你输入的字数已经超过了限制！");
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					input_text_editext.setText(s);
					input_text_editext.setSelection(tempSelection);
				}

				input_size_textview.setText(input_text_editext.getText()
						.toString().length()
						+ "/300");
			}
		});
	}

}
