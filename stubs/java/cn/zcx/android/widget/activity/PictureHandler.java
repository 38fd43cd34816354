// Part of the stand-in for the zcx widget library's picture handlers: the camera / album / crop round trip that
// PictureHandlerActivity and PictureHandlerFragment share. Camera and album are devices reached with the usual
// intents; the picture's path comes from their result (the file the camera wrote, the picked item, the crop's
// output), and a picture handed back only as a bitmap is saved next to the camera pictures.
package cn.zcx.android.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class PictureHandler {
	static final int REQUEST_CAMERA = 0x7101;
	static final int REQUEST_ALBUM = 0x7102;
	static final int REQUEST_CROP = 0x7103;

	private ImageView view;
	private String cameraPath;
	private String cropPath;

	abstract Context context();

	abstract void start(Intent intent, int requestCode);

	abstract String folder();

	abstract PictureHandlerActivity.Crop crop();

	abstract void result(ImageView view, String photoPath);

	void camera(ImageView v) {
		view = v;
		cameraPath = newFile("IMG_");
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		start(i, REQUEST_CAMERA);
	}

	void album(ImageView v) {
		view = v;
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		i.setType("image/*");
		start(i, REQUEST_ALBUM);
	}

	void onResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			picked(fileOrBitmap(cameraPath, data));
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			picked(pathOf(data.getData()));
		} else if (requestCode == REQUEST_CROP) {
			String path = fileOrBitmap(cropPath, data);
			if (path != null) {
				result(view, path);
			}
		}
	}

	private void picked(String path) {
		if (path == null) {
			return;
		}
		PictureHandlerActivity.Crop crop = crop();
		if (crop == null || !crop.crop) {
			result(view, path);
			return;
		}
		cropPath = newFile("CROP_");
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		i.putExtra("crop", "true");
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("outputX", crop.size);
		i.putExtra("outputY", crop.size);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		start(i, REQUEST_CROP);
	}

	private String newFile(String prefix) {
		File dir = new File(folder());
		dir.mkdirs();
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/** The file the device wrote, or the bitmap it handed back saved there; null when neither. */
	private String fileOrBitmap(String path, Intent data) {
		if (path != null && new File(path).length() > 0) {
			return path;
		}
		Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
		if (path == null || bitmap == null) {
			return null;
		}
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return path;
		} catch (IOException e) {
			return null;
		}
	}

	/** The file path of a picked item: a file URI's path, the media store's path, or a copy of its content. */
	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = context().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (c != null) {
			try {
				if (c.moveToFirst() && c.getString(0) != null) {
					return c.getString(0);
				}
			} finally {
				c.close();
			}
		}
		String copy = newFile("IMG_");
		try {
			InputStream in = context().getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return copy;
		} catch (Exception e) {
			return null;
		}
	}
}
