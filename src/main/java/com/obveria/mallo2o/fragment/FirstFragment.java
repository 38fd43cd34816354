/*
 * Builds a home screen fragment whose three tiles and two header buttons open other screens or
 * start a share. onCreateView inflates the layout, finds the tiles, sets up the header, attaches
 * listeners and then prepares the share controller, in that order, because the click handlers and
 * beginShare use the fields set there. Tapping the right header button asks BaseAction for the
 * "share_code" URL, and on success beginShare builds the image, text and platform list and opens
 * the share panel with the sns listener. onActivityResult passes results to the controller's SSO
 * handler so platform logins can complete.
 */
package com.obveria.mallo2o.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obveria.mallo2o.activity.CaptureActivity;
import com.obveria.mallo2o.activity.IntexActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.NearbyShopActivity;
import com.obveria.mallo2o.base.BaseFragment;
import com.obveria.mallo2o.utils.UMengUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

/**
 * Only one instance is held at a time, and onDestroy clears it.
 */
public class FirstFragment extends BaseFragment implements View.OnClickListener {
		private static FirstFragment firstFragment = null;
		/**
		 * This is a double-checked lazy singleton, so every caller gets the same fragment
		 * instance until it is destroyed (see onDestroy).
		 */
		public static FirstFragment getInstance() {
			if (firstFragment == null) {
				synchronized (FirstFragment.class) {
					if (firstFragment == null) {
						firstFragment = new FirstFragment();
					}
				}
			}
			return firstFragment;
		}

		private LinearLayout fragment_first1,fragment_first2,fragment_first3;
		private Context context;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// With a null parent, the root view's own layout_* attributes are ignored by the
			// inflater.
			View view = inflater.inflate(R.layout.fragment_first, null);
			// context is stored here and later used by onClick, the share listener and
			// TostClickLis, all of which run after the view exists.
			context = getActivity();
			initView(view);
			initInfo(view);
			initLis(view);
			// initShare must run before any share click or onActivityResult, since both use
			// mController without a null check.
			initShare();
			return view;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// 销毁后不再留住这个实例及其界面, 下次 getInstance 重新创建
			firstFragment = null;
		}

		@Override
		protected void initView(View view) {
			fragment_first1 = (LinearLayout) view.findViewById(R.id.first_lin1);
			fragment_first2 = (LinearLayout) view.findViewById(R.id.first_lin2);
			fragment_first3 = (LinearLayout) view.findViewById(R.id.first_lin3);

		}

		@Override
		protected void initInfo(View view) {
			setHeadName(view, com.alipay.sdk.pay.demo.R.string.app_name);
			setHeadLeftBtnClick(view, R.drawable.code_top_btn, this);
			setHeadBtnClick(view, R.drawable.head_share_btn, this);
		}

		@Override
		protected void initLis(View view) {
			fragment_first1.setOnClickListener(this);
			fragment_first2.setOnClickListener(this);
			fragment_first3.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Header buttons arrive here alongside the tiles because initInfo registers this
			// fragment as their listener.
			switch (v.getId()) {
			case R.id.window_head_left_image:
				Intent gocodesearch = new Intent(getActivity(),CaptureActivity.class);
				startActivity(gocodesearch);
				break;
			case R.id.first_lin1:
				Intent nearbyIntent = new Intent(getActivity(),IntexActivity.class);
				startActivity(nearbyIntent);
				break;
			// Both tiles open NearbyShopActivity; the "isdownstairs" extra ("is" or "no") and the
			// display name are what tell the two modes apart.
			case R.id.first_lin2:
				Intent collect = new Intent(context , NearbyShopActivity.class);
				collect.putExtra("isdownstairs", "is");
				collect.putExtra("name", "楼下配送");
				startActivity(collect);
				break;
			case R.id.first_lin3:
				Intent catIntent = new Intent(context , NearbyShopActivity.class);
				catIntent.putExtra("isdownstairs", "no");
				catIntent.putExtra("name", "邻里配送");
				startActivity(catIntent);
				break;
			case R.id.window_head_right_image_one:
				// The URL arrives asynchronously, and only onSuccess is overridden, so the share
				// panel opens only when the request succeeds.
				BaseAction.getInstance().getRequestUrl(context, "share_code",
						new OnGetRequestUrl() {
							@Override
							public void onSuccess(String urlString) {
								beginShare(urlString);
							}
						});
				break;

			default:
				break;
			}
		}

		private UMengUtil shareUtil;
		private UMSocialService mController;
		private SocializeListeners.SnsPostListener sns;

		private void initShare() {
			shareUtil = new UMengUtil(getActivity());
			mController = shareUtil.getmController();
			sns = new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int stCode,
						SocializeEntity entity) {
					// A status code of 200 counts as success and shows a toast; any other code
					// shows nothing.
					if (stCode == 200) {
						ToastUtil.Show(context, "分享成功");
					} 
					mController.getConfig().registerListener(sns);
					mController.getConfig().cleanListeners();
				}
			};
		}


		/**
		 * The same URL and launcher image are given to every platform added below, and WeChat and
		 * QQ also get the text.
		 */
		protected void beginShare(String url) {
			try {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						com.zcx.asmack.R.drawable.ic_launcher);
				UMImage umImage = new UMImage(context, bitmap);
				String content = "我在品邻楼上发现一个非常不错的商品，感觉不错，分享一下";
				shareUtil.addSinaPlatform(url, umImage);
				shareUtil.addWXPlatform(url, umImage, content);
				shareUtil.addQQPlatform(url, umImage, content);
				mController.getConfig().closeToast();
				// The order and the visible set are both limited to QZONE, WEIXIN and
				// WEIXIN_CIRCLE, and removePlatform also drops the other listed platforms from the
				// panel.
				mController.getConfig().setPlatformOrder(SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
				mController.getConfig().setPlatforms(SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
				mController.getConfig().removePlatform(SHARE_MEDIA.DOUBAN,
						SHARE_MEDIA.RENREN, SHARE_MEDIA.QQ,
						SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
				mController.openShare(getActivity(), sns);
			} catch (Exception e) {
				ToastUtil.Show(context, "分享出现异常");
				Log.d("slg", "分享出现错误：" + e);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// getSsoHandler looks up a handler for this requestCode; a null result means the
			// activity result did not come from a platform login, so it is ignored.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		
		private TostClickLis tostLis = new TostClickLis();
		/**
		 * Opens LoginActivity and shows a toast saying login is required.
		 */
		public class TostClickLis implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				Intent intentLogin = new Intent(context, LoginActivity.class);
				startActivity(intentLogin);
				ToastUtil.Show(context, "请登录后操作");
			}
		}
	}
