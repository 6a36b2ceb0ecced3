/*
 * Builds one unfilled open curve from the top-left corner (0, 0) to the bottom-right corner (x, y)
 * out of two cubic Bézier segments that meet at (cornerX, y / 2). onPositionSet derives the
 * control points from the inherited x and y and the adjustment, and toPathData only reads them, so
 * onPositionSet must run first or every point stays 0.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArcCorner extends PathNode {

	public ArcCorner(double value) {
		this();
		this.adjustment = value;
	}

	public ArcCorner() {
	}

	
	public ArcCorner(Map<String, Double> adjustments) {
		this();
		// Only the key "adj1" is read; a missing key keeps the default.
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			adjustment = a1;
		}
	}
	
	/**
	 * Share of the width in hundred-thousandths; the default 50000 puts the joining point halfway
	 * across, and no clamping is applied.
	 */
	private double adjustment = 50000;

	private double cornerX;

	private double midX;

	private double cornerY;

	private double rightMidX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		// shape1 Path
		ShapePath shape1 = new ShapePath();
		shape1.fill = ShapePath.FillMode.None;
		shape1.addCommand(new MoveTo(0, 0));

		shape1.addCommand(new CubicBezierCommand(midX, 0, cornerX, y / 4,
				cornerX, y / 2));
		shape1.addCommand(new CubicBezierCommand(cornerX, cornerY, rightMidX,
				y, x, y));
		paths.add(shape1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Example: x = 200, y = 80, adjustment 50000 gives cornerX = 100, midX = 50, rightMidX =
		// 150 and cornerY = 60.
		cornerX = x * adjustment / 100000;
		midX = (0 + cornerX) / 2;
		rightMidX = (x + cornerX) / 2;
		cornerY = y * 3 / 4;
	}
}
