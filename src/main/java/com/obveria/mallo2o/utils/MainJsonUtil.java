package com.obveria.mallo2o.utils;

import android.graphics.Color;

import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.entity.MainJsonEntity;
import com.obveria.neighborbuy.R;

/**
 * The app-wide look: the main colour of the headers.
 */
public class MainJsonUtil {

	private static MainJsonEntity mainJson;

	public static MainJsonEntity getMainJson() {
		// Created on first use; every later call returns that same instance.
		if (mainJson == null) {
			mainJson = new MainJsonEntity();
		}
		return mainJson;
	}

	/** "#RRGGBB" to a colour; the title colour when it is missing or not a colour. */
	public static int parseColor(String color) {
		try {
			// null, an empty string or an unknown name makes parseColor throw, and each of these
			// falls back to the title colour.
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			return ShopApplication.INSTANCE.getResources().getColor(R.color.default_title_bg);
		}
	}
}
