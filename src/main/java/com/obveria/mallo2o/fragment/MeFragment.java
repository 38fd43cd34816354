/*
 * Builds the account screen: onCreateView looks up the views, sets up the header and prepares a
 * UMeng share controller. Each onResume reads the login flag from ShopApplication.UserPF. It then
 * points every row either at this fragment's onClick, which opens the matching activity, or at
 * TostClickLis, which sends the user to LoginActivity. When the user is logged in, update fetches
 * their points and stores them back into UserPF. The share row first asks BaseAction for a
 * "share_code" URL and then opens the share panel through beginShare; onActivityResult passes SSO
 * results to the same controller, so initShare must have run before either is used.
 */
package com.obveria.mallo2o.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.image.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.activity.AddressListActivity;
import com.obveria.mallo2o.activity.ChargWebViewActivity;
import com.obveria.mallo2o.activity.CollectListActivity;
import com.obveria.mallo2o.activity.EditMyPwdActivity;
import com.obveria.mallo2o.activity.IntegralShopActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.LuckyBigTurntableActivity;
import com.obveria.mallo2o.activity.MessageListActivity;
import com.obveria.mallo2o.activity.MoreActivity;
import com.obveria.mallo2o.activity.MyInfoActivity;
import com.obveria.mallo2o.activity.MyOrderActivity;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseFragment;
import com.obveria.mallo2o.entity.IntegrlEntity;
import com.obveria.mallo2o.utils.JPushUtil;
import com.obveria.mallo2o.utils.UMengUtil;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

public class MeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Static reference that only getInstance and onDestroy write.
	 */
	private static MeFragment meFragment = null;

	/**
	 * Returns one shared fragment until it is destroyed (see onDestroy); the check-lock-check
	 * means only the first caller constructs it, and the second null test stops two threads that
	 * both passed the outer test from each creating an instance.
	 */
	public static MeFragment getInstance() {
		if (meFragment == null) {
			synchronized (MeFragment.class) {
				if (meFragment == null) {
					meFragment = new MeFragment();
				}
			}
		}
		return meFragment;
	}

	/**
	 * Root view and host activity, both captured in onCreateView; onClick, TostClickLis and the
	 * network callbacks use context to build intents and toasts, so they rely on onCreateView
	 * having run.
	 */
	private View view;
	private Context context;

	/**
	 * Menu rows whose listener onResume chooses from the login state.
	 */
	private RelativeLayout me_order_layout, me_integral_layout,
			me_collect_layout, me_address_layout, me_updatepwd_layout,
			me_move_layout, me_kaidian_layout, me_recharge_layout,
			me_erwei_layout, me_out_layout;

	private RelativeLayout me_integral_LRT;

	private LinearLayout balance;

	private LinearLayout me_top_layout, point_sel;
	private TextView me_user_name_textview, pay_point;

	private RoundImageView me_user_pic;
	/**
	 * One shared listener that every row gets while the user is logged out.
	 */
	private TostClickLis tostLis = new TostClickLis();
	private ImageView right;

	/**
	 * Order shortcut tiles; onClick maps them to MyOrderActivity with status "1", "2", "3" and
	 * "5".
	 */
	private LinearLayout top_menu_1, top_menu_2, top_menu_3, top_menu_4;
	/**
	 * Share helper, its controller and the post listener, all created in initShare.
	 */
	private UMengUtil shareUtil;
	private UMSocialService mController;
	private SocializeListeners.SnsPostListener sns;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁后不再留住这个实例及其界面, 下次 getInstance 重新创建
		meFragment = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against a
		// container; the returned view is attached by the fragment machinery.
		view = inflater.inflate(R.layout.fragment_me, null);
		context = getActivity();
		// initView must come first because initInfo uses the right image it finds, and initShare
		// must finish before any share click or SSO result reaches mController.
		initView(view);
		initInfo(view);
		initLis(view);
		initShare();
		return view;
	}

	@Override
	protected void initView(View view) {
		top_menu_1 = (LinearLayout) view.findViewById(R.id.top_menu_1);
		top_menu_2 = (LinearLayout) view.findViewById(R.id.top_menu_2);
		top_menu_3 = (LinearLayout) view.findViewById(R.id.top_menu_3);
		top_menu_4 = (LinearLayout) view.findViewById(R.id.top_menu_4);
		me_order_layout = (RelativeLayout) view
				.findViewById(R.id.me_order_layout);
		me_integral_layout = (RelativeLayout) view
				.findViewById(R.id.me_integral_layout);
		me_collect_layout = (RelativeLayout) view
				.findViewById(R.id.me_collect_layout);
		me_address_layout = (RelativeLayout) view
				.findViewById(R.id.me_address_layout);
		me_updatepwd_layout = (RelativeLayout) view
				.findViewById(R.id.me_updatepwd_layout);
		me_move_layout = (RelativeLayout) view.findViewById(R.id.me_move_layout);
		me_top_layout = (LinearLayout) view.findViewById(R.id.me_top_layout);
		me_user_name_textview = (TextView) view
				.findViewById(R.id.me_user_name_textview);
		pay_point = (TextView) view.findViewById(R.id.pay_point);
		me_user_pic = (RoundImageView) view.findViewById(R.id.me_user_pic);
		point_sel = (LinearLayout) view.findViewById(R.id.point_sel);
		me_integral_LRT = (RelativeLayout) view
				.findViewById(R.id.me_integral_LRT);
		balance = (LinearLayout) view.findViewById(R.id.pay_balance);
		me_recharge_layout = (RelativeLayout) view
				.findViewById(R.id.me_recharge_layout);
		me_kaidian_layout = (RelativeLayout) view.findViewById(R.id.me_kaidian_layout);
		me_erwei_layout = (RelativeLayout) view.findViewById(R.id.me_erwei_layout);
		me_out_layout = (RelativeLayout) view.findViewById(R.id.me_out_layout);
		// Header image whose id onClick matches to open MessageListActivity.
		right = (ImageView) view.findViewById(R.id.window_head_right_image_one);
	}

	@Override
	protected void initInfo(View view) {
		setHeadName(view, R.string.me_title);
		setHeadBtnClick(view, R.drawable.found_new_top_btn, this);
		// Only shown here; its click listener is assigned in onResume along with the rows.
		right.setImageResource(R.drawable.found_new_top_btn);
		right.setVisibility(View.VISIBLE);

	}

	/**
	 * Left empty because listeners depend on the login state, which can change while the fragment
	 * is paused, so onResume assigns them each time.
	 */
	@Override
	protected void initLis(View view) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume so that returning from LoginActivity, or resuming after a
		// logout, rewires the rows.
		boolean isLogin = ShopApplication.UserPF.readIsLogin();
		if (isLogin) {
			// An empty stored image path skips loading, so the view keeps whatever image it
			// already shows.
			if (!ShopApplication.UserPF.readUserImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						ShopApplication.UserPF.readUserImg(), me_user_pic,
						ImageLoaderUtil.getPoints());
			}
			me_user_name_textview.setText("用户名："
					+ ShopApplication.UserPF.readUserNickName());
			// Hides the points selector and balance sections for logged-in users.
			point_sel.setVisibility(View.GONE);
			balance.setVisibility(View.GONE);
			me_order_layout.setOnClickListener(this);
			me_integral_layout.setOnClickListener(this);
			me_collect_layout.setOnClickListener(this);
			me_address_layout.setOnClickListener(this);
			me_updatepwd_layout.setOnClickListener(this);
			me_move_layout.setOnClickListener(this);
			me_top_layout.setOnClickListener(this);
			me_integral_LRT.setOnClickListener(this);
			top_menu_1.setOnClickListener(this);
			top_menu_2.setOnClickListener(this);
			top_menu_3.setOnClickListener(this);
			top_menu_4.setOnClickListener(this);
			me_recharge_layout.setOnClickListener(this);
			me_kaidian_layout.setOnClickListener(this);
			me_erwei_layout.setOnClickListener(this);
			me_out_layout.setOnClickListener(this);
			right.setOnClickListener(this);
			// Only called on the logged-in path, since the points request needs the stored user
			// id.
			update();
		} else {
			// Logged out: resets the avatar, name and points text, and routes every row, including
			// logout and the message icon, to tostLis.
			me_user_name_textview.setText(getResources().getString(R.string.you_no_login));
			me_user_pic.setImageResource(R.drawable.indphoto);
			pay_point.setText("0");
			pay_point.setVisibility(View.GONE);
			me_order_layout.setOnClickListener(tostLis);
			me_integral_layout.setOnClickListener(tostLis);
			me_collect_layout.setOnClickListener(tostLis);
			me_address_layout.setOnClickListener(tostLis);
			me_updatepwd_layout.setOnClickListener(tostLis);
			me_move_layout.setOnClickListener(tostLis);
			me_top_layout.setOnClickListener(tostLis);
			me_integral_LRT.setOnClickListener(tostLis);
			me_recharge_layout.setOnClickListener(tostLis);
			top_menu_1.setOnClickListener(tostLis);
			top_menu_2.setOnClickListener(tostLis);
			top_menu_3.setOnClickListener(tostLis);
			top_menu_4.setOnClickListener(tostLis);
			me_kaidian_layout.setOnClickListener(tostLis);
			me_erwei_layout.setOnClickListener(tostLis);
			me_out_layout.setOnClickListener(tostLis);
			right.setOnClickListener(tostLis);
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent is reused; only the branches that set a class start it, while the share and
		// logout cases ignore it, and an id that matches no case does nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.me_top_layout:
			intent.setClass(context, MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.top_menu_1:
			intent.setClass(context, MyOrderActivity.class);
			// Status is passed as a string; for example, tapping top_menu_4 opens MyOrderActivity
			// with status "5", and the order row below uses "0".
			intent.putExtra("status", "1");
			startActivity(intent);
			break;
		case R.id.top_menu_2:
			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "2");
			startActivity(intent);
			break;
		case R.id.top_menu_3:
			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "3");
			startActivity(intent);
			break;
		case R.id.top_menu_4:
			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "5");
			startActivity(intent);
			break;
		case R.id.me_order_layout:
			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "0");
			startActivity(intent);
			break;
		case R.id.me_integral_layout:
			intent.setClass(context, IntegralShopActivity.class);
			startActivity(intent);
			break;
		case R.id.me_recharge_layout:
			intent.setClass(context, ChargWebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.me_integral_LRT:
			intent.setClass(context, LuckyBigTurntableActivity.class);
			startActivity(intent);
			break;
		case R.id.me_address_layout:
			intent.setClass(context, AddressListActivity.class);
			startActivity(intent);
			break;
		case R.id.me_kaidian_layout:
			// Opens the same activity as the recharge row, with no extra.
			intent.setClass(context, ChargWebViewActivity.class);
			startActivity(intent);
			break;
		case R.id.me_collect_layout:
			intent.setClass(context, CollectListActivity.class);
			startActivity(intent);
			break;
		case R.id.me_erwei_layout:
			// The URL arrives asynchronously; beginShare runs from the onSuccess callback with the
			// returned URL.
			BaseAction.getInstance().getRequestUrl(context, "share_code", new OnGetRequestUrl() {
				
				@Override
				public void onSuccess(String url) {
					beginShare(url);
					
				}
			});
			
			break;
		case R.id.me_updatepwd_layout:
			intent.setClass(context, EditMyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.me_out_layout:
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("提示")
					.setMessage("您确定退出登录？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// On confirm, clears the login flag, sets the user id to "0"
									// and updates the push alias through JPushUtil before opening
									// LoginActivity; the null negative listener means cancel just
									// dismisses the dialog.
									ShopApplication.UserPF.saveIsLogin(false);
									ShopApplication.UserPF.saveUserId("0");
									JPushUtil.setAlias(context,"", false);
									Intent intentLogin = new Intent(context,
											LoginActivity.class);
									startActivity(intentLogin);
								}
							}).setNegativeButton("取消", null);
			alert.create().show();
			break;
		case R.id.me_move_layout:
			intent.setClass(context, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.window_head_right_image_one:
			intent.setClass(context, MessageListActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Opens LoginActivity and then shows a toast asking the user to log in, whichever view was
	 * tapped.
	 */
	public class TostClickLis implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			startActivity(intentLogin);
			ToastUtil.Show(context, "请登录后操作");
		}

	}

	/**
	 * Requests points for the stored user id; on success it parses obj into IntegrlEntity, saves
	 * the integral into UserPF and sets the text from the value read back from UserPF, so the
	 * label matches what was stored.
	 */
	public void update() {
		AppAction.getInstance().getIntegral(context,
				ShopApplication.UserPF.readUserId(), new HttpResponseHandler() {

					@Override
					public void onResponseSuccess(int code, BaseJsonEntity baseJson) {
						
						IntegrlEntity entity = FastJsonUtils.parseObject(
								baseJson.getObj(), IntegrlEntity.class);
						ShopApplication.UserPF.saveUserPayPoint(entity.getIntegral());
						pay_point.setVisibility(View.GONE);
						pay_point.setText(ShopApplication.UserPF
								.readUserPayPoint());
					}
				});
	}
	/**
	 * Builds UMengUtil on the host activity and keeps its controller, which beginShare and
	 * onActivityResult both use.
	 */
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
				// Only status code 200 shows the success toast; other codes show nothing.
				if (stCode == 200) {
					ToastUtil.Show(context, "分享成功");
				}
				mController.getConfig().registerListener(sns);
				mController.getConfig().cleanListeners();
			}
		};

	}

	/**
	 * 分享
	 */
	protected void beginShare(String url) {
		try {
			// The launcher icon from com.zcx.asmack's resources serves as the thumbnail for every
			// platform added below.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					com.zcx.asmack.R.drawable.ic_launcher);
			UMImage umImage = new UMImage(context, bitmap);
			String content = "我在品邻楼上发现一个非常不错的商品，感觉不错，分享一下";
			// Each platform gets the same URL and image; Sina is added without the text content.
			shareUtil.addSinaPlatform(url, umImage);
			shareUtil.addWXPlatform(url, umImage, content);
			shareUtil.addQQPlatform(url, umImage, content);
			mController.getConfig().closeToast();
			// Orders and sets the panel's platforms to QZONE and the two WeChat targets, then
			// removes the other listed platforms by name.
			mController.getConfig().setPlatformOrder(SHARE_MEDIA.QZONE,
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
			mController.getConfig().setPlatforms(SHARE_MEDIA.QZONE,
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
			mController.getConfig()
					.removePlatform(SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN,
							SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT,
							SHARE_MEDIA.SINA);
			// Opens the panel on the host activity with sns as the post listener.
			mController.openShare(getActivity(), sns);
		} catch (Exception e) {
			ToastUtil.Show(context, "分享出现异常");
			Log.d("slg", "分享出现错误：" + e);
		}

	}

	/** SSO授权回调 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code; a null result means no SSO handler matches
		// that code, so the result is left alone.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
