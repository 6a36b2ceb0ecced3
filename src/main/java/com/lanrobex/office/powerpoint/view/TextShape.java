/*
 * Draws a text shape's laid-out content inside its bounds minus insets. The constructor keeps the
 * layout and a style reader. setParent requires a TextShape parent and makes the style reader fall
 * back to the parent's. Each applyTransform builds a fresh MathLines, sets its height to the
 * bounds height minus the top and bottom insets, and draws it at the top-left corner offset by the
 * left and top insets.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.span.InsetReader;
import com.lanrobex.office.powerpoint.view.math.MathLines;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public class TextShape extends PathShapeView<TextContainer> {

	private MathContainer textSize;
	private InsetReader textProps;

	public TextShape(Metrics context, StyledShape shape, TextContainer text,
			ViewCallback callback) {
		super(context, shape, text, callback);

		this.textSize = text.getLayout();
		this.textProps = new InsetReader(text.getStyles());
	}

	@Override
	public final void setParent(ShapeView<?> parent) {
		super.setParent(parent);

		// Any parent class other than TextShape fails with an IllegalArgumentException that names
		// the class.
		Preconditions.checkArgument(TextShape.class.isInstance(parent),
				"Class : %s", new Object[] { parent.getClass().getName() });
		TextShape parent2 = (TextShape) parent;

		this.textProps.fallback = ShapeDefaults.DEFAULTS;
		this.textProps.fallback = parent2.textProps;
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
	}

	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);

		MathLines lines = new MathLines(textSize, getContext(), theme.getScheme(), 0, MathKind.Normal);

		Rect2 bounds = getBounds();
		Metrics context = getContext();

		float height = bounds.getHeight()
				- context.emuToPixelsCompat(textProps.getTop());
		// The record is cast to SizeValue and must report type 2, otherwise checkState throws
		// IllegalStateException.
		SizeValue bottomInset = (SizeValue) textProps.getRecord(1910);
		Preconditions.checkState(bottomInset.getType() == 2);
		height -= context.emuToPixelsCompat(bottomInset.getValue());
		// For example, a bounds height of 400 with insets converting to 10 and 15 pixels leaves
		// 375 for the text.
		lines.setHeight(height);

		lines.draw(bounds.getLeft() + context.emuToPixelsCompat(textProps.getLeft()),
				bounds.getTop() + context.emuToPixelsCompat(textProps.getTop()),
				canvas);
	}
}
