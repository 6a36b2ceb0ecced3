/*
 * Gives TouchViewBase the screen width, screen height and full screen height kept as fields on the
 * document activity, and passes each zoom back to that activity. The fields are read on every
 * keepOnScreen call, so values the activity sets later apply to the next clamp.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.lanrobex.sdk.demo.BaseDocumentActivity;

/**
 * The snapshot of the document under the annotation layer of the office viewer. In drag mode
 * DrawingOnOffice hands its touches on through send, which moves and zooms the snapshot; the
 * annotation layer then takes the same position and scale.
 */
public class TouchViewOffice extends TouchViewBase {

	private BaseDocumentActivity officeActivity;

	public TouchViewOffice(Context context, BaseDocumentActivity activity_office,
			BitmapDrawable image, int number, float scale, float modifyX, float modifyY) {
		super(context, image, scale, modifyX, modifyY);
		officeActivity = activity_office;
	}

	@Override
	protected int screenWidth() {
		return officeActivity.screenWidth;
	}

	@Override
	protected int screenHeight() {
		return officeActivity.screenHeight;
	}

	@Override
	protected int fullScreenHeight() {
		return officeActivity.fullScreenHeight;
	}

	/**
	 * Called from the pinch listener with the value already clamped to between the first scale and
	 * twice it.
	 */
	@Override
	protected void setCurScale(float scale) {
		officeActivity.setCurScale(scale);
	}
}
