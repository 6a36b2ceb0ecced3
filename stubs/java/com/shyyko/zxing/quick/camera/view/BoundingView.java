// A stand-in for the quick QR scanning library's bounding view (com.shyyko.zxing.quick.camera.view):
// drawn over the camera preview, it dims the preview outside the square where the code should be
// held and outlines that square.
package com.shyyko.zxing.quick.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.shyyko.zxing.quick.camera.CameraManager;

public class BoundingView extends View {
	private CameraManager cameraManager;
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public BoundingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(Color.GREEN);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cameraManager == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		drawFrame(canvas, cameraManager.getBoundingRect(width, height), width, height, maskPaint, framePaint);
	}

	/**
	 * Dims a width x height view outside frame and outlines frame; the zxing client's
	 * ViewfinderView stand-in draws the same.
	 */
	public static void drawFrame(Canvas canvas, Rect frame, int width, int height, Paint maskPaint,
			Paint framePaint) {
		canvas.drawRect(0, 0, width, frame.top, maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
		canvas.drawRect(0, frame.bottom, width, height, maskPaint);
		canvas.drawRect(frame, framePaint);
	}
}
