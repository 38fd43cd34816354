// Stand-in for the widget library's CountDownButton: drives a "get code" button. start() disables the button and
// shows the seconds left ("60秒后重发", then each second one less); at zero the button's own text comes back and
// it is enabled again.
package com.android.widget.button;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

public class CountDownButton {
	private static final int SECONDS = 60;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Button button;
	private CharSequence text;
	private int left;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (left <= 0) {
				button.setText(text);
				button.setEnabled(true);
				return;
			}
			button.setText(left + "秒后重发");
			left--;
			handler.postDelayed(this, 1000);
		}
	};

	public void init(Context context, Button button) {
		this.button = button;
		text = button.getText();
	}

	public void start() {
		handler.removeCallbacks(tick);
		button.setEnabled(false);
		left = SECONDS;
		tick.run();
	}
}
