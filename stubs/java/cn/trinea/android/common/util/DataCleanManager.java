// Stand-in for the DataCleanManager helper (trinea-android-common package): empties a cache folder.
package cn.trinea.android.common.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {
	/** Deletes everything under the folder at dirPath, keeping the folder itself. */
	public static void cleanSafetyCache(Context context, String dirPath) {
		if (dirPath != null) {
			deleteContents(new File(dirPath));
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteContents(f);
			f.delete();
		}
	}
}
