/*
 * Scans a code from the camera preview. The camera opens once a surface exists and the camera
 * permission is granted, and it closes on pause or when the surface is destroyed; holder records
 * whether a surface is present. Each preview frame is decoded with zxing. A miss re-arms the
 * one-shot callback for the next frame. A hit opens CodeSearchListActivity with the text under
 * "number" and finishes this activity.
 */
package com.obveria.mallo2o.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obveria.neighborbuy.R;

/**
 * 扫一扫: 相机预览帧交给 zxing 解码, 读到的号码带着 "number" 打开二维码搜索列表
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private TextView status_view;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		status_view = (TextView) findViewById(R.id.status_view);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens here only if the surface outlived the pause; otherwise surfaceCreated opens the
		// camera later.
		if (holder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		closeCamera();
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		// Without the permission, this asks for it and stops; onRequestPermissionsResult retries
		// the open.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// A one-shot callback delivers a single frame, so onPreviewFrame must re-arm it after
			// each miss.
			camera.setOneShotPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			closeCamera();
			status_view.setText("无法打开相机");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The camera is reopened only when the permission was granted and a surface still exists;
		// any other case shows the error text.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && holder != null) {
			openCamera();
		} else {
			status_view.setText("无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// After a miss, the callback is re-armed only while the field camera is set, so nothing is
		// requested after closeCamera. A hit has already finished the activity.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// 没读到就等下一帧
		if (!decodeFrame(data, size.width, size.height) && this.camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * 解码一帧预览图 (YUV, 前 width*height 字节为亮度); 读到号码则打开搜索列表并关闭扫描页
	 */
	public boolean decodeFrame(byte[] data, int width, int height) {
		Result result;
		try {
			// The crop is the whole frame from (0,0) with no mirroring; a 640×480 preview reads
			// the first 307200 bytes.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return false;
		} finally {
			// The same reader serves every frame, so its state is reset after each attempt,
			// whether it hit or missed.
			reader.reset();
		}
		Intent intent = new Intent(this, CodeSearchListActivity.class);
		intent.putExtra("number", result.getText());
		startActivity(intent);
		finish();
		return true;
	}
}
