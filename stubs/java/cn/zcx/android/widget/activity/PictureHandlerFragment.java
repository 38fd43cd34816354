// Stand-in for the zcx widget library's PictureHandlerFragment: the fragment form of PictureHandlerActivity.
package cn.zcx.android.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public abstract class PictureHandlerFragment extends Fragment {
	private final PictureHandler handler = new PictureHandler() {
		@Override
		Context context() {
			return getActivity();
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
		PictureHandlerActivity.Crop crop() {
			return getCrop();
		}

		@Override
		void result(ImageView view, String photoPath) {
			resultPhotoPath(view, photoPath);
		}
	};

	protected abstract String getCameraAbsolutePath();

	protected PictureHandlerActivity.Crop getCrop() {
		return new PictureHandlerActivity.Crop();
	}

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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handler.onResult(requestCode, resultCode, data);
	}
}
