// Stand-in for the Umeng social SDK's UMSocialService. Nothing is posted and no platform is reached:
// - openShare shows the share panel (a list dialog) with the configured platforms that have content
//   (setShareContent); picking one reports onStart, then onComplete with the share outcome, which is
//   STATUS_CANCEL unless a test's own call to setShareOutcome(200) says the post went through.
// - doOauthVerify / getPlatformInfo complete only with the id a test's own call gave (setSignInUid);
//   otherwise sign-in is cancelled and the user info is not given (status STATUS_CANCEL, null info).
// Results arrive on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	public static final int STATUS_OK = 200;
	public static final int STATUS_CANCEL = 40000;

	private static String signInUid;
	private static int shareOutcome = STATUS_CANCEL;

	/** The platform account id the next sign-ins complete with; null makes them cancel. */
	public static void setSignInUid(String uid) {
		signInUid = uid;
	}

	/** The status code the next shares report (200 = posted). */
	public static void setShareOutcome(int stCode) {
		shareOutcome = stCode;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, SocializeEntity> contents = new EnumMap<SHARE_MEDIA, SocializeEntity>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Adds a share target: what sharing to this platform would post. */
	public void setShareContent(SHARE_MEDIA platform, String targetUrl, String text, UMImage image) {
		// The image is dropped here, unlike the SDK, which shares it along with the text.
		contents.put(platform, new SocializeEntity(targetUrl, text));
	}

	public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
		final List<SHARE_MEDIA> targets = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA m : config.getPlatforms()) {
			if (contents.containsKey(m)) {
				targets.add(m);
			}
		}
		String[] labels = new String[targets.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = targets.get(i).label;
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(targets.get(which), listener);
			}
		}).show();
	}

	private void share(final SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		final List<SocializeListeners.SnsPostListener> all = config.getListeners();
		if (!all.contains(listener)) {
			all.add(0, listener);
		}
		final int stCode = shareOutcome;
		for (SocializeListeners.SnsPostListener l : all) {
			l.onStart();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (SocializeListeners.SnsPostListener l : all) {
					l.onComplete(platform, stCode, contents.get(platform));
				}
			}
		});
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		final String uid = signInUid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onCancel(platform);
				} else {
					Bundle value = new Bundle();
					value.putString("uid", uid);
					listener.onComplete(value, platform);
				}
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final String uid = signInUid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onComplete(STATUS_CANCEL, null);
				} else {
					Map<String, Object> info = new HashMap<String, Object>();
					info.put("uid", uid);
					listener.onComplete(STATUS_OK, info);
				}
			}
		});
	}
}
