/*
 * Builds one open, unfilled polyline with two right-angle bends: across the top to xStep, down to
 * yStep, across to the right edge, then down to the bottom-right corner. onPositionSet derives
 * xStep and yStep from the size, and toPathData reads them, so it must run after onPositionSet.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotchShape extends PathNode {
	private double brl, brw;

	private double adj1 = 50000;
	private double adj2 = 50000;
	private double xStep;
	private double xMid;
	private double yStep;
	private double yMidHalf;

	public NotchShape(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public NotchShape() {
	}

	public NotchShape(Map<String, Double> adjusts) {
		this();
		Double value = adjusts.get("adj1");
		if (value != null) {
			this.adj1 = value;
		}
		value = adjusts.get("adj2");
		if (value != null) {
			this.adj2 = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.fill = ShapePath.FillMode.None;
		first.addCommand(new MoveTo(0, 0));
		first.addCommand(new LineTo(xStep, 0));
		first.addCommand(new LineTo(xStep, yStep));
		first.addCommand(new LineTo(brl, yStep));
		first.addCommand(new LineTo(brl, brw));
		result.add(first);
		return result;
	}

	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
		// adj1 and adj2 are unclamped fractions of width and height in 1/100000. At the 50000
		// defaults, a 200 x 100 box gives xStep 100 and yStep 50; values above 100000 put the bend
		// outside the box.
		xStep = brl * adj1 / 100000;

		xMid = (xStep + brl) / 2.0;

		yStep = brw * adj2 / 100000;

		yMidHalf = (0 + yStep) / 2.0;
	}
}
