package com.obveria.network.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * Version and browser helpers.
 */
public class SystemUtil {

	/** The versionCode of the installed app, 0 when it can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Asks the server (check_version, with this version code) whether a newer version exists; if
	 * so shows the update dialog as the application's switches say (compulsory: no "later", and
	 * "退出" closes the screen when openCompelExit), else toasts "已是最新版本".
	 */
	public static void checkUpdateApp(final Context context) {
		BaseAction.getInstance().getRequestUrl(context, "check_version", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams requestParams = new Base64Prarams();
				requestParams.put("version", getVersionCode(context));
				BaseHttpUtil.post(url, requestParams, new HttpResponseHandler() {
					@Override
					public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
						String obj = baseJson.getObj();
						if ("1".equals(FastJsonUtils.getStr(obj, "is_update"))) {
							showUpdate(context, FastJsonUtils.getStr(obj, "version_name"),
									FastJsonUtils.getStr(obj, "desc"), FastJsonUtils.getStr(obj, "url"));
						} else {
							ToastUtil.Show(context, "已是最新版本");
						}
					}

					@Override
					public void onResponseFail(Throwable reason, String e) {
						super.onResponseFail(reason, e);
						ToastUtil.Show(context, e);
					}
				});
			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				ToastUtil.Show(context, e);
			}
		});
	}

	private static void showUpdate(final Context context, String versionName, String desc, final String url) {
		BaseApplication app = BaseApplication.getInstance();
		if (!app.openUpdateDialog()) {
			ToastUtil.Show(context, "发现新版本" + versionName);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本" + versionName)
				.setMessage(desc).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openBrowser(context, url);
					}
				});
		if (!app.openCompelUpdate()) {
			builder.setNegativeButton("以后再说", null);
		} else {
			builder.setCancelable(false);
			if (app.openCompelExit() && context instanceof Activity) {
				builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				});
			}
		}
		builder.show();
	}
}
