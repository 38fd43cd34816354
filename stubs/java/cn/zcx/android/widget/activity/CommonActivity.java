// Stand-in for the zcx widget library's CommonActivity: a FragmentActivity with a progress dialog.
package cn.zcx.android.widget.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class CommonActivity<T extends Application> extends FragmentActivity {

	private ProgressDialog progressDialog;

	public void showProgressDialog(int resId) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, getString(resId), true, true);
	}

	/** Safe to call when no dialog is showing. */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
}
