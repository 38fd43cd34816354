/*
 * Wraps one social-sharing service for login and sharing. The add*Login methods register a single
 * sign-on handler per platform, keyed by request code, and the add*Platform methods set the link,
 * text and image each share target uses. Callers reach the service through getmController() for
 * anything else.
 */
package com.obveria.mallo2o.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 友盟社会化组件: 第三方登录与分享(QQ、微信、新浪微博)
 */
public class UMengUtil {
	/**
	 * Key the social service is looked up by.
	 */
	private static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * The three request codes also key the sign-on handlers, so each platform's handler is found
	 * and added by its own code.
	 */
	private static final int SINA_REQUEST_CODE = 5650;
	private static final int QQ_REQUEST_CODE = 10103;
	private static final int WX_REQUEST_CODE = 10104;

	private UMSocialService mController;

	public UMengUtil(Activity activity) {
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	public UMSocialService getmController() {
		return mController;
	}

	/** 新浪微博 SSO 登录 */
	public void addSinaSSO() {
		addSso(SHARE_MEDIA.SINA, SINA_REQUEST_CODE);
	}

	public void addWXLogin() {
		addSso(SHARE_MEDIA.WEIXIN, WX_REQUEST_CODE);
	}

	public void addQQLogin() {
		addSso(SHARE_MEDIA.QQ, QQ_REQUEST_CODE);
	}

	/** 新浪微博分享 */
	public void addSinaPlatform(String url, UMImage image) {
		// The microblog share is given no text, only the link and image.
		mController.setShareContent(SHARE_MEDIA.SINA, url, null, image);
	}

	/** 微信、朋友圈分享 */
	public void addWXPlatform(String url, UMImage image, String text) {
		mController.setShareContent(SHARE_MEDIA.WEIXIN, url, text, image);
		// The chat share and the moments share get the same link, text and image.
		mController.setShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, url, text, image);
	}

	/** QQ、QQ空间分享 */
	public void addQQPlatform(String url, UMImage image, String text) {
		mController.setShareContent(SHARE_MEDIA.QQ, url, text, image);
		// QQ and its space share get the same content.
		mController.setShareContent(SHARE_MEDIA.QZONE, url, text, image);
	}

	private void addSso(SHARE_MEDIA platform, int requestCode) {
		// A handler is only added when none is registered for that request code, so calling an add
		// method again keeps the first one.
		if (mController.getConfig().getSsoHandler(requestCode) == null) {
			mController.getConfig().setSsoHandler(new UMSsoHandler(platform, requestCode));
		}
	}
}
