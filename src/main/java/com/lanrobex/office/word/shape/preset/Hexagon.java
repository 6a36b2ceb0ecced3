/*
 * Builds a six-sided outline from the bounds x and y, using two adjustable values: a side inset
 * and a vertical factor. onPositionSet turns these values into vertex coordinates and text-box
 * offsets and stores them in fields. toPathData only reads those fields, so onPositionSet must run
 * first or every vertex stays at zero.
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

public class Hexagon extends PathNode
{
	private double sideAdj = 25000;
	private double verticalAdj = 115470;

	private double maxSideAdj;

	private double leftInset, rightX;
	private double upperY, lowerY;
	private double leftOffset, rightOffset;
	private double topOffset, bottomOffset;

	public Hexagon(double sideAdj, double verticalAdj) {
		this();
		this.sideAdj = sideAdj;
		this.verticalAdj = verticalAdj;
	}

	public Hexagon() {
	}

	/**
	 * Missing keys keep the defaults, and a null map throws.
	 */
	public Hexagon(Map<String, Double> adjVal2) {
		this();
		Double adj = adjVal2.get("adj");   //$NON-NLS-1$
		if (adj != null) {
			this.sideAdj = adj;
		}
		adj = adjVal2.get("vf");     //$NON-NLS-1$
		if (adj != null) {
			this.verticalAdj = adj;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> result = new ArrayList<ShapePath>();

		final ShapePath path = new ShapePath();

		// Traces the left midpoint, the top edge, the right midpoint and the bottom edge, then
		// closes back to the start.
		path.addCommand(new MoveTo(0, y / 2));
		path.addCommand(new LineTo(leftInset, upperY));
		path.addCommand(new LineTo(rightX, upperY));
		path.addCommand(new LineTo(x, y / 2));
		path.addCommand(new LineTo(rightX, lowerY));
		path.addCommand(new LineTo(leftInset, lowerY));
		path.addCommand(new CloseCommand());

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// For x=200 and y=100 this is 100000, so a sideAdj of 25000 is kept and gives leftInset 25
		// and rightX 175.
		maxSideAdj = 50000 * x / Math.min(x, y);
		/*
		 * Max are between 0 and adjusted 50%.
		 */
		final double adj;
		if (sideAdj < 0) {
			adj = 0;
		} else if (sideAdj > maxSideAdj) {
			adj = maxSideAdj;
		} else {
			adj = sideAdj;
		}

		// With the same bounds, vf is 57.735, and times sin 60 that is 50, so upperY is 0 and
		// lowerY is 100.
		final double vf = y / 2 * verticalAdj / 100000.0;

		leftInset = Math.min(x, y) * adj / 100000.0;
		rightX = x + 0 - leftInset;

		final double y2;
		y2 = vf * Math.sin(Math.toRadians(60));
		upperY = y / 2 + 0 - y2;
		lowerY = y2 + y / 2 - 0;

		// Inset factor (in 24ths of the size) for the text offsets.
		final double g1, d1, d2, d3, d4, f;
		// When adj is at most half the maximum, as with 25000 against 100000, g2 is -0.5, g3 is 1
		// and g4 is 3, giving offsets of 25 and 12.5.
		g1 = -1 * maxSideAdj / 2;

		d1 = adj + -1 * maxSideAdj / 2 - 0;
		if (d1 > 0) {
			d2 = -1 * maxSideAdj / 2;
		} else {
			d2 = 0;
		}

		if (d1 > 0) {
			d3 = 3;
			d4 = 4;
		} else {
			d3 = 2;
			d4 = 2;
		}
		f = -1;

		final double g2, g3, g4;
		g2 = (adj + d2) / g1;
		g3 = g2 * d3 / f;
		g4 = g3 + d4 - 0;
		leftOffset = x * g4 / 24;
		topOffset = y * g4 / 24;

		// Mirroring the insets gives a right offset of 175 and a bottom offset of 87.5.
		rightOffset = x + 0 - leftOffset;
		bottomOffset = y + 0 - topOffset;
	}
}
