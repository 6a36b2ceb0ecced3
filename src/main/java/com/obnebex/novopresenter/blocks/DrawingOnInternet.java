/*
 * Binds the shared annotation layer to the web screen: the gesture mode comes from a static on
 * InternetActivity, while the touch view, snapshot handler and runnable, projection refresh and
 * erase flag come from the activity given to the constructor. The pen colour lives in this class's
 * own static, so it is kept apart from the office and PDF layers and outlives each layer.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.obnebex.novopresenter.photo.InternetActivity;

/**
 * The annotation layer of the web screen, over its TouchViewInternet snapshot of the page, like
 * DrawingOnPdf on the PDF screen. Gesture mode 0 (drag) hands the touch to the snapshot and
 * follows its position and scale; mode 1 (annotate) draws pen, highlighter and eraser strokes.
 */
public class DrawingOnInternet extends DrawingOnBase {

	private InternetActivity webActivity;

	public DrawingOnInternet(Context context, InternetActivity activity_internet,
			BitmapDrawable image, int number, float scale, float modifyX, float modifyY, int color) {
		// The base constructor calls setPenColor before webActivity is set; that override writes
		// only the static, so it needs no activity yet.
		super(context, image, scale, modifyX, modifyY, color);
		webActivity = activity_internet;
	}

	@Override
	protected int gestureMode() {
		return InternetActivity.gestureMode;
	}

	@Override
	protected TouchViewBase touchView() {
		return webActivity.touchView;
	}

	/** The pen colour last chosen on the web screen. */
	public static int color = Color.BLUE;

	@Override
	protected int penColor() {
		return color;
	}

	@Override
	protected void setPenColor(int color) {
		DrawingOnInternet.color = color;
	}

	@Override
	protected Handler snapshotHandler() {
		return webActivity.snapshotHandler;
	}

	@Override
	protected Runnable snapshotRunnable() {
		return webActivity.snapshot_runnable;
	}

	@Override
	protected void refreshProjection() {
		webActivity.refreshProjection();
	}

	@Override
	protected void setEraseMode(boolean eraseMode) {
		webActivity.eraseMode = eraseMode;
	}
}
