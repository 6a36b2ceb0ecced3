// A stand-in for the quick QR scanning library's camera manager (com.shyyko.zxing.quick.camera),
// which no registry serves. The camera is a device: this opens android.hardware.Camera (on the
// host, Robolectric's shadow camera) and hands single preview frames to a PreviewCallback.
package com.shyyko.zxing.quick.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private static final String TAG = "CameraManager";

	/** Size of the preview frames asked from the camera; the callers size the preview view to it. */
	public static int previewWidth = 640;
	public static int previewHeight = 480;

	private Camera camera;
	private boolean hasDisplay;
	private boolean previewing;
	private int scanType = 1;

	public CameraManager() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "camera not available", e);
		}
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewWidth, previewHeight);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 1 reads QR codes only (the receiver's connection codes); 2 reads every format zxing knows,
	 * for codes that carry a URL.
	 */
	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	int getScanType() {
		return scanType;
	}

	/** The camera's preview frame size, which may differ from the size asked for. */
	Camera.Size getPreviewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	/** The centred square of the preview that BoundingView marks as the place to hold the code. */
	public Rect getBoundingRect(int viewWidth, int viewHeight) {
		int side = Math.min(viewWidth, viewHeight) * 3 / 5;
		int left = (viewWidth - side) / 2;
		int top = (viewHeight - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/** Shows the preview on the given surface; called by CameraPreviewView once its surface exists. */
	public void startPreview(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			hasDisplay = true;
		} catch (IOException e) {
			Log.e(TAG, "setPreviewDisplay", e);
			return;
		}
		if (!previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/** The next preview frame goes to the callback, once. */
	public void requestNextFrame(PreviewCallback callback) {
		if (camera == null) {
			return;
		}
		camera.setOneShotPreviewCallback(callback);
		if (hasDisplay && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera == null) {
			return;
		}
		camera.setOneShotPreviewCallback(null);
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	public void release() {
		if (camera == null) {
			return;
		}
		stopPreview();
		camera.release();
		camera = null;
	}
}
