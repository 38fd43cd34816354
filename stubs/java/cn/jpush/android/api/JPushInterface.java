// Stand-in for the JPush SDK (a push service that can't run here): keeps the push state and
// answers each call at once.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/** Sets the alias and reports success (0) to the callback. */
	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		if (callback != null) {
			// Reports success at once; JPush answers later.
			callback.gotResult(0, newAlias, null);
		}
	}
}
