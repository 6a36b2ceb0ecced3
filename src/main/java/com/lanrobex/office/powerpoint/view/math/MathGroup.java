/*
 * Box for one row of math: the constructor adds one Composite child per element that has a model,
 * with the same level and kind, and skips elements whose model is null.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.element.Row;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class MathGroup extends Box {
	private Row rowData;

	public MathGroup(Row rowData, Metrics renderContext,
			ColorScheme styleContext, int level, MathKind mathStyle) {
		super(renderContext, styleContext, level, mathStyle);
		this.rowData = rowData;
		// Child order follows rowData.elements, so child indexes match element positions only when
		// no element is skipped.
		for (MathPart block : this.rowData.elements) {
			if (null != block.model) {
				addChild(new Composite(block.model, renderContext,
						styleContext, level, mathStyle));
			}
		}
	}

	@Override
	public final void draw(float x, float y, Canvas canvas) {
	}
}
