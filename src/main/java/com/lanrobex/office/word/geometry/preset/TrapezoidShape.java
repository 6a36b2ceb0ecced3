/*
 * Builds a trapezoid in a 21600-unit square whose edge at y 0 spans the full width and whose edge
 * at y 21600 is inset by adj1 at both ends. onPositionSet computes the two inset x values that
 * toPathData reads, so onPositionSet must run first.
 */
package com.lanrobex.office.word.geometry.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathBuilder;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrapezoidShape extends PathBuilder {

	private double adjustment1 = 5400.0d;

	private double xBottomLeft;

	private double xBottomRight;
	
	public TrapezoidShape() {
	}

	public TrapezoidShape(double adjustment1) {
		this();
		this.adjustment1 = adjustment1;
	}
	
	public TrapezoidShape(Map<String, Double> adjustmentMap) {
		this();
		// @formatter:off
		Double a1 = adjustmentMap.get("adj1"); if (a1!=null) this.adjustment1 = a1;
		// @formatter:on
	}
	
	@Override
	public final List<ShapePath> toPathData() {

		List<ShapePath> paths = new ArrayList<ShapePath>();

		ShapePath shapePath = new ShapePath();
		shapePath.width = 21600d;
		shapePath.height = 21600d;

		shapePath.addCommand(new MoveTo(0, 0));
		shapePath.addCommand(new LineTo(xBottomLeft, 21600));
		shapePath.addCommand(new LineTo(xBottomRight, 21600));
		shapePath.addCommand(new LineTo(21600, 0));
		shapePath.addCommand(new CloseCommand());

		paths.add(shapePath);
		return paths;
	}
	
	@Override
	protected final void onPositionSet() {
		double adj1 = adjustment1;	// x offset of the bottom corners
		xBottomLeft = adj1;
		// The defaults give 5400 and 16200. An adj1 above 10800, such as 14000, puts the left
		// corner at 14000, to the right of the right corner at 7600, so the outline crosses
		// itself.
		xBottomRight = 21600 - adj1;
	}
}
