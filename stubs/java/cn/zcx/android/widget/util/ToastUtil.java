// Stand-in for the zcx widget library's ToastUtil: a short toast, safe with a null message.
package cn.zcx.android.widget.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void Show(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
