// Stand-in for the zcx widget library's PictureHandlerActivity: a screen that gets a picture from the camera or
// the album (optionally cropped square by the system crop) and hands its file path to resultPhotoPath.
package cn.zcx.android.widget.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public abstract class PictureHandlerActivity<T extends Application> extends CommonActivity<T> {
	public static class Crop {
		boolean crop;
		int size = 300;

		public Crop setCrop(boolean crop) {
			this.crop = crop;
			return this;
		}
	}

	private final PictureHandler handler = new PictureHandler() {
		@Override
		Context context() {
			return PictureHandlerActivity.this;
		}

		@Override
		void start(Intent intent, int requestCode) {
			startActivityForResult(intent, requestCode);
		}

		@Override
		String folder() {
			return getCameraAbsolutePath();
		}

		@Override
		Crop crop() {
			return getCrop();
		}

		@Override
		void result(ImageView view, String photoPath) {
			resultPhotoPath(view, photoPath);
		}
	};

	/** The folder camera pictures (and crops) are written to. */
	protected abstract String getCameraAbsolutePath();

	/** No crop unless a subclass asks for one. */
	protected Crop getCrop() {
		return new Crop();
	}

	/** Shows the picture in the view that asked for it. */
	protected void resultPhotoPath(ImageView view, String photoPath) {
		view.setImageBitmap(BitmapFactory.decodeFile(photoPath));
	}

	protected void startCamera(ImageView view) {
		handler.camera(view);
	}

	protected void startAlbum(ImageView view) {
		handler.album(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handler.onResult(requestCode, resultCode, data);
	}
}
