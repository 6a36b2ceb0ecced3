// A stand-in for the quick QR scanning library's preview callback (com.shyyko.zxing.quick.camera):
// it passes each camera preview frame to the CaptureHandler, which decodes it.
package com.shyyko.zxing.quick.camera;

import android.hardware.Camera;

public class PreviewCallback implements Camera.PreviewCallback {
	private final CaptureHandler captureHandler;
	private final CameraManager cameraManager;

	public PreviewCallback(CaptureHandler captureHandler, CameraManager cameraManager) {
		this.captureHandler = captureHandler;
		this.cameraManager = cameraManager;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = cameraManager.getPreviewSize();
		if (data == null || size == null) {
			return;
		}
		captureHandler.decode(data, size.width, size.height, this);
	}
}
