/*
 * Builds a single closed seven-point polygon for a left arrow. onPositionSet clamps adj1 (shaft
 * thickness) and adj2 (head length) and stores the head base and shaft edges in fields, which
 * toPathData then reads. Because the fields start at 0, onPositionSet has to run after each resize
 * and before the path is built.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A left-pointing arrow: a point at the left-edge midpoint, a
 * head of width armLeftX, and a shaft to the right edge.
 */
public class LeftArrowShape extends PathNode
{
	private double adj1 = 50000;
	private double adj2 = 50000;

	/**
	 * Recomputed on every onPositionSet, because it depends on the current aspect ratio.
	 */
	private double maxAdj;
	private double armTopY, centerX, armLeftX;
	private double armBottomY;

	/**
	 * Values are stored raw and clamped later in onPositionSet.
	 */
	public LeftArrowShape(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftArrowShape() {
	}

	/**
	 * The keys "adj1" and "adj2" are read independently, and each missing one keeps 50000.
	 */
	public LeftArrowShape(Map<String, Double> adjVal2) {
		this();
		Double adj = adjVal2.get("adj1"); //$NON-NLS-1$
		if (adj != null) {
			this.adj1 = adj;
		}
		adj = adjVal2.get("adj2"); //$NON-NLS-1$
		if (adj != null) {
			this.adj2 = adj;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();

		// Starts at the tip on the left edge and goes clockwise through the head's top corner, the
		// shaft and the head's bottom corner.
		path.addCommand(new MoveTo(0, y / 2));
		path.addCommand(new LineTo(armLeftX, 0));
		path.addCommand(new LineTo(armLeftX, armTopY));
		// The shaft runs all the way to the right edge, with no tail notch.
		path.addCommand(new LineTo(x, armTopY));
		path.addCommand(new LineTo(x, armBottomY));
		path.addCommand(new LineTo(armLeftX, armBottomY));
		path.addCommand(new LineTo(armLeftX, y));

		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// The shaft-length clamp grows with the aspect ratio; a zero x or y divides by zero.
		maxAdj = 100000 * x / Math.min(x, y);
		final double a1, x1, a2, x2, x3;
		/*
		 * Clamped between 0 and 100000.
		 */
		if (adj1 < 0.0) {
			a1 = 0;
		} else if (adj1 > 100000) {
			a1 = 100000;
		} else {
			a1 = adj1;
		}
		// adj1 sets shaft thickness as a fraction of the height: 50000 with y = 100 gives x1 = 25,
		// a shaft 50 tall.
		x1 = a1 * y / 200000;
		/*
		 * Clamped between 0 and maxAdj.
		 */
		if (adj2 < 0.0) {
			a2 = 0;
		} else if (adj2 > maxAdj) {
			// With x = 300 and y = 100, maxAdj is 300000, so adj2 can reach 300000 and give x2 =
			// 300, a head as long as the shape.
			a2 = maxAdj;
		} else {
			a2 = adj2;
		}
		// With the shorter side 100 and the default 50000, the head is 50 wide.
		x2 = Math.min(x, y) * a2 / 100000;
		// The head base sits at x2 from the left edge.
		armLeftX = 0 + x2 - 0;
		// With y = 100 and x1 = 25, the shaft spans y 25 to 75.
		armTopY = y / 2 + 0 - x1;
		armBottomY = x1 + y / 2 - 0;
		// Horizontal run of the head edge from the tip down to the arm top.
		x3 = armTopY * x2 / (y / 2);
		centerX = 0 + armLeftX - x3;
	}
}
