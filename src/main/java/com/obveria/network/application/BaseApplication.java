package com.obveria.network.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's Application: keeps the instance, the welcome-page settings and the switches the
 * network library reads.
 */
public abstract class BaseApplication extends Application {

	public static final BaseSharePreference BASE_SHAREPREFERENCE = new BaseSharePreference();

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		BASE_SHAREPREFERENCE.init(this);
	}

	public abstract String getBaseUrl();

	public abstract boolean getIsDebug();

	public abstract String getUserId_2();

	public abstract boolean openBaiduLocation();

	public abstract boolean openUpdateDialog();

	public abstract boolean openCompelUpdate();

	public abstract boolean openCompelExit();

	public abstract boolean openAutoDownWelcome();

	public abstract long getCacheTime();

	/** Welcome-page settings, kept in the private "BASE" preferences file. */
	public static class BaseSharePreference {
		private SharedPreferences sp;

		public void init(Context context) {
			sp = context.getSharedPreferences("BASE", Context.MODE_PRIVATE);
		}

		public String readIsShowWelcome() {
			return sp.getString("is_show_welcome", "1");
		}

		public String readWelcomeType() {
			return sp.getString("welcome_type", "0");
		}

		public long readWelcomeBeginTime() {
			return sp.getLong("welcome_begin_time", 0);
		}

		public long readWelcomeEndTime() {
			return sp.getLong("welcome_end_time", 0);
		}

		public void saveWelcomePath(String path) {
			sp.edit().putString("welcome_path", path).commit();
		}

		public String readWelcomePath() {
			return sp.getString("welcome_path", "");
		}

		public String readSkipUrl() {
			return sp.getString("skip_url", "");
		}
	}
}
