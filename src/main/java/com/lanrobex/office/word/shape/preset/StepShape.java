/*
 * Builds one open, unfilled polyline with a single step: along the top to stepX, straight down to
 * the bottom edge, then along the bottom to the right corner. stepX is set only in onPositionSet,
 * which therefore has to run before toPathData.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StepShape extends PathNode {
	private double brl, brw;
	private double adj1 = 50000;
	private double stepX;

	public StepShape(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public StepShape() {
	}

	public StepShape(Map<String, Double> adjusts) {
		this();
		Double value = adjusts.get("adj1");
		if (value != null) {
			this.adj1 = value;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath first = new ShapePath();
		first.fill = ShapePath.FillMode.None;
		first.addCommand(new MoveTo(0, 0));
		first.addCommand(new LineTo(stepX, 0));
		first.addCommand(new LineTo(stepX, brw));
		first.addCommand(new LineTo(brl, brw));
		result.add(first);
		return result;
	}

	/**
	 * adj1 is not clamped. On a 200-wide box the default 50000 puts stepX at 100, and any adj1
	 * above 100000 puts the step past the right edge.
	 */
	@Override
	public final void onPositionSet() {
		// The size arrives as the position: brl is the width (x) and brw the height (y).
		brl = x;
		brw = y;
		// adj1 is given in 1/100000 of the width
		stepX = brl * adj1 / 100000;
	}
}
