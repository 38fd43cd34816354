/*
 * Activity base that adds UMeng social sharing on top of BaseActivity. onCreate builds a
 * UMengUtil, takes its controller and creates one post listener shared by every share. beginShare
 * adds the Sina, WeChat and QQ handlers, limits the panel to QZONE, WEIXIN and WEIXIN_CIRCLE, then
 * opens it. onActivityResult passes results to the matching SSO handler so platform logins can
 * complete. mController and shareUtil are set only in onCreate, so beginShare and onActivityResult
 * rely on it having run.
 */
package com.obveria.mallo2o.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.zcx.android.widget.util.ToastUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obveria.mallo2o.utils.UMengUtil;

public class BaseShareActivity extends BaseActivity {

    /**
     * Points at this activity so the listener's inner class can show toasts.
     */
    private Context context = this;
    private UMSocialService mController;
    private SnsPostListener sns;
    private UMengUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShare();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler is looked up by request code; null means the result did not come from a
        // share authorization, and it is ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void initShare() {
        shareUtil = new UMengUtil(this);
        mController = shareUtil.getmController();
        sns = new SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode,
                                   SocializeEntity entity) {
                // Only status 200 shows the success toast; other codes end silently.
                if (stCode == 200) {
                    ToastUtil.Show(context, "分享成功");
                }
                // After every post, whatever its status, the listener is registered and then all
                // listeners on the config are cleared.
                mController.getConfig().registerListener(sns);
                mController.getConfig().cleanListeners();
            }
        };
    }

    protected void beginShare(String shareUrl,String shareText,UMImage urlImage) {
        try {
            // Handlers are added before the platform list is narrowed below.
            shareUtil.addSinaPlatform(shareUrl, urlImage);
            shareUtil.addWXPlatform(shareUrl, urlImage, shareText);
            shareUtil.addQQPlatform(shareUrl, urlImage, shareText);

            mController.getConfig().closeToast();

            // Sets the panel order and the allowed set to the same three platforms.
            mController.getConfig().setPlatformOrder(SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            mController.getConfig().setPlatforms(SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            // Removes these platforms from the panel, SINA and QQ included, even though handlers
            // were added for them above.
            mController.getConfig().removePlatform(SHARE_MEDIA.DOUBAN,
                    SHARE_MEDIA.RENREN, SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT,
                    SHARE_MEDIA.SINA);
            mController.openShare(BaseShareActivity.this, sns);
        } catch (Exception e) {
            ToastUtil.Show(context, "分享出现异常");
            Log.d("slg", "分享出现错误：" + e);
        }

    }

}
