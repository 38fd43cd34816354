package com.obveria.mallo2o.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app: a new show replaces the one up, and dismissing is safe
 * when none is showing.
 */
public class PRogDialog {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String message) {
		// The previous dialog is dismissed first, so only one is held at a time.
		ProgressDialogDismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void ProgressDialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// its screen is already gone
			}
		}
		// Cleared even when the dialog was not showing, so its context is not kept.
		dialog = null;
	}
}
