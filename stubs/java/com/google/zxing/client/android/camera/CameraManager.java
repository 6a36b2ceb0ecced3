// A stand-in for the zxing Android client's camera manager (com.google.zxing.client.android.camera),
// which no registry serves. The camera is a device; this keeps the framing rectangle (the part of
// the screen where the code is read, drawn by ViewfinderView) from the screen size, the height of
// the buttons above the preview and any size the scan request asks for.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class CameraManager {
	private final Context context;
	private int topButtonHeight;
	private int requestedFramingRectWidth;
	private int requestedFramingRectHeight;

	public CameraManager(Context context) {
		this.context = context;
	}

	/** The preview starts below the top buttons, so the framing rectangle moves down by their height. */
	public void setTopButtonHeight(int height) {
		topButtonHeight = height;
	}

	/** Asks for a framing rectangle of this size in pixels, centred on the screen. */
	public void setManualFramingRect(int width, int height) {
		requestedFramingRectWidth = width;
		requestedFramingRectHeight = height;
	}

	/**
	 * The rectangle is worked out from the display on every call and is never null, unlike
	 * zxing's, which caches it and gives null while no camera is open.
	 */
	public Rect getFramingRect() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels - topButtonHeight;
		int width;
		int height;
		if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
			width = Math.min(requestedFramingRectWidth, screenWidth);
			height = Math.min(requestedFramingRectHeight, screenHeight);
		} else {
			width = height = Math.min(screenWidth, screenHeight) * 5 / 8;
		}
		int left = (screenWidth - width) / 2;
		int top = topButtonHeight + (screenHeight - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}
}
