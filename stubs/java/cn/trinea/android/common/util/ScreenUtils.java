// Stand-in for trinea-android-common's ScreenUtils.
package cn.trinea.android.common.util;

import android.content.Context;

public class ScreenUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
