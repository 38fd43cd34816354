/*
 * Picture-handling fragment base whose only job is to give the parent class the root of primary
 * external storage as the camera path.
 */
package com.obveria.mallo2o.base;

import android.os.Environment;

import cn.zcx.android.widget.activity.PictureHandlerFragment;

public class BasePictureFragment extends PictureHandlerFragment {

	@Override
	protected String getCameraAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				.toString();
	}

}
