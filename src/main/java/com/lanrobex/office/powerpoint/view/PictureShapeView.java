/*
 * Draws a picture shape as a path shape whose fill comes from the picture's blip. initialize wraps
 * shape.getPictureBlip() in a FallbackValue before the base initialization runs. applyFillPaint
 * then creates a fresh FillPainter on every call to paint that fill.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Paint;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.PictureShape;
import com.lanrobex.office.powerpoint.property2.Property.FillProperty;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

public final class PictureShapeView extends PathShapeView<PictureShape> {

	/**
	 * Assigned in initialize and read in applyFillPaint, so initialize must run before any fill is
	 * painted.
	 */
	private FallbackValue<FillProperty> pictureFill;

	public PictureShapeView(Metrics context, StyledShape shape,
			PictureShape picture, ViewCallback callback) {
		super(context, shape, picture, callback);
	}

	@Override
	protected final void initialize() {
		// The fill source is set before super.initialize() runs, so it already exists during that
		// step.
		pictureFill = new FallbackValue<FillProperty>(
				shape.getPictureBlip()
		);
		super.initialize();
	}

	@Override
	protected final void applyFillPaint(Paint paint) {
		super.applyFillPaint(paint);
		// This fill is painted over what the base fill set, sized to the view's width and height.
		FillProperty fill = pictureFill.get();
		FillPainter painter = new FillPainter();
		painter.paintFill(paint, fill, theme.getScheme(), getWidth(),
				getHeight(), theme.context, getContext());
	}

}
