// A stand-in for the quick QR scanning library's preview view (com.shyyko.zxing.quick.camera.view):
// a SurfaceView that shows the CameraManager's camera preview once its surface exists.
package com.shyyko.zxing.quick.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.shyyko.zxing.quick.camera.CameraManager;

public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
	private CameraManager cameraManager;

	public CameraPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			cameraManager.startPreview(getHolder());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (cameraManager != null) {
			cameraManager.startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
