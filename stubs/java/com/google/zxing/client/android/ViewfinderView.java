// A stand-in for the zxing Android client's ViewfinderView (com.google.zxing.client.android), which
// no registry serves: drawn over the camera preview, it dims everything outside the camera
// manager's framing rectangle and outlines the rectangle.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;
import com.shyyko.zxing.quick.camera.view.BoundingView;

public final class ViewfinderView extends View {
	private CameraManager cameraManager;
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(Color.RED);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		invalidate();
	}

	/**
	 * The zxing view also sweeps a laser line, marks possible result points and takes its colours
	 * from resources; this one only draws the mask and the outline.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		// The framing rectangle is in screen pixels; this view may start lower on the screen.
		int[] location = new int[2];
		getLocationOnScreen(location);
		Rect frame = new Rect(cameraManager.getFramingRect());
		frame.offset(-location[0], -location[1]);
		BoundingView.drawFrame(canvas, frame, getWidth(), getHeight(), maskPaint, framePaint);
	}
}
