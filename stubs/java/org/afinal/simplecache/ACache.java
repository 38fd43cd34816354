// Stand-in for ASimpleCache's ACache: an on-disk object cache, one file per key under the app's cache folder.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	public void put(String key, Serializable value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			file(key).delete();
		}
	}

	/** The object stored under key, or null when there is none (or it cannot be read). */
	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}
}
