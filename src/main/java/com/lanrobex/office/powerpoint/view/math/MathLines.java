/*
 * Box that stacks the paragraphs of a math container vertically, with one Group child per
 * paragraph.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathParagraph;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class MathLines extends Box {
	private MathContainer runs;

	public MathLines(MathContainer runs, Metrics renderContext,
			ColorScheme styleContext, int level, MathKind mathStyle) {
		// Level is forced to 0 whatever is passed, and the children are built with this.level, so
		// every line starts at level 0.
		super(renderContext, styleContext, 0, mathStyle);
		this.runs = runs;

		for (MathParagraph line : this.runs.paragraphs) {
			addChild(new Group(line, renderContext, styleContext, this.level,
					mathStyle));
		}
	}

	@Override
	public final void draw(float x, float y, Canvas canvas) {
		// Each child is drawn at this box's x and at a running y advanced by the heights of the
		// children before it; the children's own x and y offsets are not added.
		float currY = y;
		for (int i = 0, l = getChildCount(); i < l; i++) {
			Box b = getChild(i);
			b.draw(x, currY, canvas);
			currY += b.getHeight();
		}
	}
}
