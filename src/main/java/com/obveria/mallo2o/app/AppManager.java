package com.obveria.mallo2o.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live screens: screens add themselves on create and leave on destroy.
 */
public class AppManager {

	/**
	 * Created eagerly when the class loads; every caller shares this one list.
	 */
	private static final AppManager INSTANCE = new AppManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		// Keeps each screen at most once, so a single remove drops it.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Removes the screen and finishes it unless it is already finishing. */
	public void finishActivity(Activity activity) {
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** Finishes every live screen of this class. */
	public void finishActivity(Class<?> cls) {
		// Walks a copy because finishActivity removes from the list inside the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Exact class match: subclasses are left alone.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** The live screen of this class, or null. */
	public Activity getActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}
}
