/*
 * Builds an accent callout with a single leader and no border: the rectangle path only fills,
 * because its stroke is off. The four adjusts come from the field defaults, from the four-value
 * constructor, or from the adj1 to adj4 map entries. onPositionSet turns them into two points
 * against the shape's x and y extents. toPathData reads those points, so it gives zero or outdated
 * coordinates unless onPositionSet ran after the last size change.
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
 * Three paths: an unstroked full rectangle fill, then two unfilled strokes positioned by the four
 * adjustments.
 */
public class AccentCallout1Shape extends PathNode
{
	/**
	 * Each adjustment is a fraction of 100000 of the matching dimension and is not clamped, so
	 * negative or over-100000 values place points outside the shape bounds.
	 */
	private double adj1 = 18750;
	private double adj2 = -8333;
	private double adj3 = 112500;
	private double adj4 = -38333;

	/**
	 * topY and leftX are the leader's start and bottomY and rightX its end; leftX also places the
	 * vertical accent line.
	 */
	private double topY, leftX;
	private double bottomY, rightX;

	/**
	 * The field initializers already supply the defaults, so the four arguments simply replace
	 * them.
	 */
	public AccentCallout1Shape(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public AccentCallout1Shape() {
	}

	/**
	 * A null map throws at the first get, and missing keys keep the initializer defaults. Each
	 * present Double is unboxed into the matching field.
	 */
	public AccentCallout1Shape(Map<String, Double> adjVal2) {
		this();
		Double adj = adjVal2.get("adj1");  //$NON-NLS-1$
		if (adj != null) {
			this.adj1 = adj;
		}
		adj = adjVal2.get("adj2");     //$NON-NLS-1$
		if (adj != null) {
			this.adj2 = adj;
		}
		adj = adjVal2.get("adj3");  //$NON-NLS-1$
		if (adj != null) {
			this.adj3 = adj;
		}
		adj = adjVal2.get("adj4");     //$NON-NLS-1$
		if (adj != null) {
			this.adj4 = adj;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();

		// Path 0
		ShapePath path = new ShapePath();
		path.extrusionOk = false;
		path.stroke = false;
		path.addCommand(new MoveTo(0, 0));
		path.addCommand(new LineTo(x, 0));
		path.addCommand(new LineTo(x, y));
		path.addCommand(new LineTo(0, y));
		path.addCommand(new CloseCommand());
		result.add(path);

		// Path 1
		path = new ShapePath();
		path.extrusionOk = false;
		// This path is a move, a close, then a line, so the close comes before the line is drawn;
		// the segment runs from leftX at the top to leftX at the bottom.
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(leftX, 0));
		path.addCommand(new CloseCommand());
		path.addCommand(new LineTo(leftX, y));
		result.add(path);

		// Path 2
		path = new ShapePath();
		path.extrusionOk = false;
		path.fill = ShapePath.FillMode.None;
		path.addCommand(new MoveTo(leftX, topY));
		// With the defaults, x = 200 and y = 100, this leader runs from about (-16.7, 18.75) to
		// (-76.7, 112.5).
		path.addCommand(new LineTo(rightX, bottomY));

		result.add(path);

		return result;
	}

	@Override
	public final void onPositionSet() {
		// With y = 100, adj1 = 18750 gives topY = 18.75; with x = 200, adj2 = -8333 gives leftX of
		// about -16.7, to the left of the shape.
		topY = y * adj1 / 100000.0;
		leftX = x * adj2 / 100000.0;
		bottomY = y * adj3 / 100000.0;
		rightX = x * adj4 / 100000.0;

	}
}
