// Stand-in for trinea-android-common's FileUtils: the one member the app calls.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

	/** Makes the folders of a path ending in a separator; true when they exist afterwards. */
	public static boolean makeDirs(String filePath) {
		File folder = new File(filePath);
		// A last name after the final separator becomes a folder too, unlike trinea's.
		return folder.exists() || folder.mkdirs();
	}
}
