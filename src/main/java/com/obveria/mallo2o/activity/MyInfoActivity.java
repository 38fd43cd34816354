/*
 * Shows the signed-in user's stored avatar, nickname and sex, and lets the user edit and save them
 * to the server. Creation reads the stored values, then locks the screen in read-only mode; the
 * header edit button unlocks the nickname field, the sex picker and the confirm button. Confirming
 * posts nickname and sex through AppAction and writes them back to ShopApplication.UserPF only on
 * success. Avatar changes go through the camera/album flow of BasePictureActivity, which calls
 * resultPhotoPath with a cropped file that is uploaded right away, apart from the confirm button.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.image.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BasePictureActivity;
import com.obveria.mallo2o.utils.ValidateUtil;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

public class MyInfoActivity extends BasePictureActivity implements
		View.OnClickListener {

	private RelativeLayout info_pic_layout;
	private RoundImageView info_user_pic;

	private TextView info_sex_textview;
	private EditText info_name_editext;
	private LinearLayout info_sure_btn;

	/**
	 * Sex code kept as "0" (女) or "1" (男); it is the checked index of the sex dialog and the value
	 * sent on update.
	 */
	private String usrSexStr;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		info_pic_layout = (RelativeLayout) findViewById(R.id.info_pic_layout);
		info_user_pic = (RoundImageView) findViewById(R.id.info_user_pic);
		info_name_editext = (EditText) findViewById(R.id.info_name_editext);
		info_sure_btn = (LinearLayout) findViewById(R.id.info_sure_btn);
		info_sex_textview = (TextView) findViewById(R.id.info_sex_textview);
	}

	/**
	 * Fills the views from the locally stored profile and ends in read-only mode, so no field is
	 * editable until the header button is pressed.
	 */
	private void initInfo() {
		bindExit();
		setHeadName(R.string.my_info_title_sel);
		setHeadBtnClick(R.drawable.head_edit_btn, this);
		// 加载图像
		String img_url = ShopApplication.UserPF.readUserImg();
		// The image is requested only when a URL is stored; otherwise the layout's default picture
		// stays.
		if (img_url != null && !img_url.equals("")) {
			ImageLoader.getInstance().displayImage(img_url, info_user_pic,
					ImageLoaderUtil.getPoints());
		}
		usrSexStr = ShopApplication.UserPF.readUserSex();
		// Only "1" shows 男; every other stored value shows 女.
		if (usrSexStr.equals("1")) {
			info_sex_textview.setText("男");
		} else {
			info_sex_textview.setText("女");
		}
		String nick_name = ShopApplication.UserPF.readUserNickName();
		info_name_editext.setText(nick_name);

		setNoEdit();
	}

	private void initLis() {
		info_sex_textview.setOnClickListener(this);
		// setOnClickListener turns a view clickable again, undoing the setClickable(false) done by
		// setNoEdit, so the sex text must be locked after the listener is attached.
		info_sex_textview.setClickable(false);
		info_pic_layout.setOnClickListener(this);
		info_sure_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		// Header edit button: switches to edit mode and hides itself; it comes back only through
		// setNoEdit.
		case R.id.window_head_right_image_one:
			setHeadName(R.string.my_info_title_update);
			source.setVisibility(View.GONE);
			info_name_editext.setEnabled(true);
			info_sure_btn.setVisibility(View.VISIBLE);
			info_sex_textview.setClickable(true);
			break;
		case R.id.info_sex_textview:

			// The stored code doubles as the checked row, because row 0 is 女 and row 1 is 男; for
			// example "1" pre-checks 男.
			new AlertDialog.Builder(this)
					.setTitle("性别")
					.setSingleChoiceItems(new String[] { "女", "男" },
							Integer.parseInt(usrSexStr),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										usrSexStr = "0";
										info_sex_textview.setText("女");
									} else if (which == 1) {
										usrSexStr = "1";
										info_sex_textview.setText("男");
									}

									// A single-choice list does not close on selection, so the
									// dialog is dismissed by hand.
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.info_sure_btn:
			// editUserInfo runs only when the nickname passes ValidateUtil's non-empty check.
			if (ValidateUtil.isNotNull(info_name_editext, "昵称")) {
				editUserInfo();
			}

			break;
		case R.id.info_pic_layout:
			new AlertDialog.Builder(this).setTitle("图片")
					.setItems(new String[] { "拍照", "相册" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										startCamera(info_user_pic);
									} else if (which == 1) {
										startAlbum(info_user_pic);
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}

	}

	private void setNoEdit() {
		setHeadName(R.string.my_info_title_sel);
		info_sure_btn.setVisibility(View.GONE);
		findViewById(R.id.window_head_right_image_one).setVisibility(
				View.VISIBLE);
		info_name_editext.setEnabled(false);
		info_sex_textview.setClickable(false);
	}

	/**
	 * Sends the edited nickname and the current sex code; the success callback saves both locally
	 * and closes the screen, a failure only shows the message.
	 */
	private void editUserInfo() {
		final String userNickName = info_name_editext.getText().toString();

		AppAction.getInstance().updateUserInfo(context, userNickName,
				usrSexStr, new HttpResponseHandler() {

					@Override
					public void onResponseSuccess(int code,
							BaseJsonEntity baseJson) {
						// Local prefs are written only after the server accepts the change, so a
						// failed request leaves the stored profile as it was.
						ShopApplication.UserPF.saveUserNickName(userNickName);
						ShopApplication.UserPF.saveUserSex(usrSexStr);
						ToastUtil.Show(context, baseJson.getMessage());
						finish();
					}

					@Override
					public void onResponseFail(Throwable reason, String e) {
						super.onResponseFail(reason, e);
						ToastUtil.Show(context, e);
					}

				});
	}

	/**
	 * Asks the base picture flow to crop the taken or picked image before returning it.
	 */
	@Override
	protected Crop getCrop() {
		return new Crop().setCrop(true);
	}

	/**
	 * Uploads the returned photo file at once, behind a progress dialog, and on success stores the
	 * URL from the response while showing the local file.
	 */
	@Override
	protected void resultPhotoPath(final ImageView view, final String photoPath) {
		PRogDialog.showProgressDialog(context, "头像上传中......");
		AppAction.getInstance().uploadHeadImg(context, photoPath,
				new HttpResponseHandler() {

					@Override
					public void onResponseSuccess(int code,
							BaseJsonEntity baseJson) {
						// The stored avatar is the server's "user_pic" field read from the
						// response object, not the local path.
						String user_pic = FastJsonUtils.getStr(
								baseJson.getObj().trim(), "user_pic");
						ShopApplication.UserPF.saveUserImg(user_pic);
						view.setTag(photoPath);
						view.setImageBitmap(BitmapFactory
								.decodeFile(photoPath));
						ToastUtil.Show(context, baseJson.getMessage());
					}

					@Override
					public void onResponseFail(Throwable reason, String e) {
						super.onResponseFail(reason, e);
						ToastUtil.Show(context, e);
					}

					@Override
					public void onResponseFinish() {
						super.onResponseFinish();
						// Dismissing here closes the progress dialog on both success and failure.
						PRogDialog.ProgressDialogDismiss();
					}

				});

	}
}
