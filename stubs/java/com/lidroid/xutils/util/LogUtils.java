// Stand-in for xUtils' LogUtils: logs under the calling class's simple name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void e(String content) {
		String caller = new Throwable().getStackTrace()[1].getClassName();
		Log.e(caller.substring(caller.lastIndexOf('.') + 1), content);
	}
}
