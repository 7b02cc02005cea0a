/*
 * Scans a pickup barcode with the camera and compares it with the "orderid" passed in. Resume
 * opens the camera and pause releases it. The preview starts once both the camera and the surface
 * exist, from whichever of openCamera() and surfaceCreated() comes second. Frames arrive one at a
 * time through a one-shot preview callback, which onPreviewFrame re-arms after every frame that
 * does not finish the activity, so decoding never overlaps.
 */
package cn.com.e.crowdsourcing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.com.brisarex.community.platform.activity.CommonActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;

/**
 * 扫描取货码<br>
 * 传入的"orderid"与扫到的条码相同时返回RESULT_OK并带回"orderid"，否则提示后继续扫描
 */
public class CaptureActivity extends CommonActivity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.PreviewCallback {
	private String orderid;//本订单的取货码
	private SurfaceHolder surfaceHolder;
	/**
	 * Tracks the surface between its created and destroyed callbacks, since the camera may open
	 * before or after the surface exists.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	/**
	 * Read once when the camera opens, and used to size each frame.
	 */
	private Camera.Size previewSize;
	/**
	 * One reader is reused for all frames, and decode() resets it after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	public Integer activityCreate() {
		return R.layout.activity_scan_code;
	}

	@Override
	public String titleString() {
		return getString(R.string.str_scan_code);
	}

	@Override
	public void activityInit() {
		orderid = getIntent().getStringExtra("orderid");
		findViewById(R.id.common_title_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.common_title_left_icon).setOnClickListener(this);
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left_icon://返回
			finish();
			break;
		}
	}

	@Override
	public void activityResume() {
		super.activityResume();
		openCamera();
	}

	@Override
	public void activityPause() {
		super.activityPause();
		if (camera != null) {
			// The callback is cleared before stopping, so no frame reaches a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void openCamera() {
		try {
			// Camera.open() gives the first back-facing camera and null when there is none, which
			// is why there is a null check as well as the catch.
			camera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
		}
		if (camera == null) {
			showToast("无法打开摄像头");
			finish();
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		previewSize = parameters.getPreviewSize();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			try {
				// The device may reject these parameters; the failure is ignored and the default
				// focus mode is kept.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// 界面固定竖屏，预览旋转90度
		camera.setDisplayOrientation(90);
		// One-shot means exactly one frame is delivered, and onPreviewFrame asks for the next one.
		camera.setOneShotPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 预览帧(NV21)解码，没有条码时继续等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Falls back to asking the camera when no size was cached.
		Camera.Size size = previewSize != null ? previewSize : camera.getParameters().getPreviewSize();
		Result result = decode(data, size.width, size.height);
		if (result == null) {
			// 竖屏时横放的一维码在预览帧中是竖的，旋转后再试一次
			byte[] rotated = new byte[size.width * size.height];
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					rotated[x * size.height + size.height - y - 1] = data[y * size.width + x];
				}
			}
			result = decode(rotated, size.height, size.width);
		}
		if (result != null) {
			String code = result.getText();
			// A code that does not match leaves the activity open with a toast, and scanning
			// continues.
			if (code.equals(orderid)) {
				Intent intent = new Intent();
				intent.putExtra("orderid", code);
				setResult(Activity.RESULT_OK, intent);
				finish();
				return;
			}
			showToast("该条码不是本订单的取货码");
		}
		// Checks the field, not the parameter, because after pause the field is null and the
		// camera has been released.
		if (this.camera != null) {
			this.camera.setOneShotPreviewCallback(this);
		}
	}

	private Result decode(byte[] data, int width, int height) {
		try {
			// The whole frame is the scan area, with no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					0, 0, width, height, false);
			// Only the luminance values are read, so the NV21 chroma bytes after them are ignored.
			// A frame with no readable code ends in a ReaderException, which gives null.
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// Reset in finally so that state from one attempt, whether it found a code or not,
			// does not carry into the next.
			reader.reset();
		}
	}
}
