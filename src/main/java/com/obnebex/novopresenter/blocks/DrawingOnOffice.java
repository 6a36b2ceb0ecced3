/*
 * Binds the shared annotation layer to the office document screen: the gesture mode is read from a
 * static on BaseDocumentActivity, while the touch view, snapshot handler and runnable, projection
 * refresh and erase flag come from the activity passed to the constructor. Pen colour reads and
 * writes DrawingOnPdf.color, so a colour picked here also becomes the PDF screen's colour.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.lanrobex.sdk.demo.BaseDocumentActivity;

/**
 * The annotation layer of the office viewer, over its TouchViewOffice snapshot, like DrawingOnPdf
 * on the PDF screen. Gesture mode 0 (drag) hands the touch to the snapshot and follows its
 * position and scale; mode 1 (annotate) draws pen, highlighter and eraser strokes.
 */
public class DrawingOnOffice extends DrawingOnBase {

	private BaseDocumentActivity officeActivity;

	public DrawingOnOffice(Context context, BaseDocumentActivity activity_office,
			BitmapDrawable image, int number, float scale, float modifyX, float modifyY, int color) {
		// setPenColor runs inside super before officeActivity is assigned; it writes only
		// DrawingOnPdf.color, so it needs no activity yet.
		super(context, image, scale, modifyX, modifyY, color);
		officeActivity = activity_office;
	}

	@Override
	protected int gestureMode() {
		return BaseDocumentActivity.gestureMode;
	}

	@Override
	protected TouchViewBase touchView() {
		return officeActivity.touchView;
	}

	/** The pen colour is shared with the PDF screen's annotation layer. */
	@Override
	protected int penColor() {
		return DrawingOnPdf.color;
	}

	@Override
	protected void setPenColor(int color) {
		DrawingOnPdf.color = color;
	}

	@Override
	protected Handler snapshotHandler() {
		return officeActivity.snapshotHandler;
	}

	@Override
	protected Runnable snapshotRunnable() {
		return officeActivity.snapshot_runnable;
	}

	@Override
	protected void refreshProjection() {
		officeActivity.refreshProjection();
	}

	@Override
	protected void setEraseMode(boolean eraseMode) {
		officeActivity.eraseMode = eraseMode;
	}
}
