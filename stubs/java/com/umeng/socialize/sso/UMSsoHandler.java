// Stand-in for the Umeng social SDK's UMSsoHandler: the sign-in of one platform through its own app. No platform
// app exists here, so a result handed back through authorizeCallBack carries nothing and is dropped.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
	public final SHARE_MEDIA platform;
	public final int requestCode;

	public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
