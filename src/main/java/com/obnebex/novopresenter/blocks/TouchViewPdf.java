/*
 * Reads the screen width and both heights from fields of the PDF activity on every clamp, so the
 * bottom margin follows the sizes that activity holds, and sends each zoom step back to it.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.obnebex.novopresenter.photo.PDFReaderActivity;

/**
 * The page snapshot under the annotation layer of the PDF viewer. In drag mode DrawingOnPdf hands
 * its touches on through send, which moves and zooms the snapshot; the annotation layer then
 * takes the same position and scale.
 */
public class TouchViewPdf extends TouchViewBase {

	private PDFReaderActivity pdfActivity;

	public TouchViewPdf(Context context, PDFReaderActivity activity_pdf,
			BitmapDrawable image, int number, float scale, float modifyX, float modifyY) {
		super(context, image, scale, modifyX, modifyY);
		pdfActivity = activity_pdf;
	}

	@Override
	protected int screenWidth() {
		return pdfActivity.screenWidth;
	}

	@Override
	protected int screenHeight() {
		return pdfActivity.screenHeight;
	}

	@Override
	protected int fullScreenHeight() {
		return pdfActivity.fullScreenHeight;
	}

	/**
	 * Receives each zoom after clamping, the same value onDraw draws with next.
	 */
	@Override
	protected void setCurScale(float scale) {
		pdfActivity.setCurScale(scale);
	}
}
