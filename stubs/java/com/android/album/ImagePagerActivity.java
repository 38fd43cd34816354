// Stand-in for the album library's ImagePagerActivity: only its download folder is used.
package com.android.album;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public class ImagePagerActivity extends Activity {

	public static final String DEFAULT_ALBUM_DOWN_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "youzhi_malloto" + File.separator + "album" + File.separator;
}
