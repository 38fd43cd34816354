// Stand-in for the app vendor's Universal Image Loader wrapper: sets up the real loader and gives the
// display options the screens pass.
package com.nostra13.universalimageloader.use;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {

	private static DisplayImageOptions options;

	public static void init(Context context) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	/** Options for list and detail pictures: cached in memory and on disk. */
	public static DisplayImageOptions getPoints() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		return options;
	}
}
