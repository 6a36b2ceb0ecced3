/*
 * Builds a callout whose filled rectangle covers the shape box and whose leader is a single
 * stroked line between two points. recompute turns the four adjust values into those points and
 * stores them. getPaths only reads the stored points, so recompute must run after the size or the
 * adjusts change. The text box is always the whole frame.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the full frame as fill and one line segment as stroke, from two points set by the adjust
 * values.
 */
public class Callout1Geometry extends Geometry {
	/**
	 * Adjust values are fractions of height (odd) or width (even) in 1/100000 units; none are
	 * clamped, so points may lie outside the frame.
	 */
	private double adjust1 = 18750;
	private double adjust2 = -8333;
	private double adjust3 = 112500;
	private double adjust4 = -38333;

	/**
	 * Start of the leader line. It and the end point stay zero until recompute first runs.
	 */
	private double startX;
	private double startY;

	private double endX;
	private double endY;

	/**
	 * Arguments are taken in order adj1..adj4 with no range check.
	 */
	public Callout1Geometry(double initialAdj1, double initialAdj2,
			double initialAdj3, double initialAdj4) {
		this();
		adjust1 = initialAdj1;
		adjust2 = initialAdj2;
		adjust3 = initialAdj3;
		adjust4 = initialAdj4;
	}

	public Callout1Geometry() {
	}

	/**
	 * Keys adj1 to adj4 are looked up separately, and each replaces its default only when present.
	 * A null map throws NullPointerException.
	 */
	public Callout1Geometry(Map<String, Double> avFormulaValues) {
		this();

		Double adj1 = avFormulaValues.get("adj1");
		if (adj1 != null) {
			adjust1 = adj1;
		}

		Double adj2 = avFormulaValues.get("adj2");
		if (adj2 != null) {
			adjust2 = adj2;
		}

		Double adj3 = avFormulaValues.get("adj3");
		if (adj3 != null) {
			adjust3 = adj3;
		}

		Double adj4 = avFormulaValues.get("adj4");
		if (adj4 != null) {
			adjust4 = adj4;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Width and height are truncated to int, and the leader line has no effect on the text
		// box.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	/**
	 * Stroke path holds only the segment; the filled rectangle has no outline.
	 */
	@Override
	public final List<Path2> getPaths() {
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path1 = new Path2();
		path1.extrusionOk = false;
		path1.stroke = false;
		path1.addCommand(new MoveTo(0, 0));
		path1.addCommand(new LineTo(width, 0));
		path1.addCommand(new LineTo(width, height));
		path1.addCommand(new LineTo(0, height));
		path1.addCommand(new CloseCommand());
		pathList.add(path1);

		Path2 path2 = new Path2();
		path2.extrusionOk = false;
		path2.fill = FillMode.None;
		// With the defaults on a 100 by 100 box, the line runs from about (-8.33, 18.75) to
		// (-38.33, 112.5), to the left of and below the frame.
		path2.addCommand(new MoveTo(startX, startY));
		path2.addCommand(new LineTo(endX, endY));
		pathList.add(path2);

		return pathList;
	}

	@Override
	public final void recompute() {
		// Example: height 200 and adjust1 18750 give startY 37.5; width 100 and adjust2 -8333 give
		// startX about -8.33.
		startY = (height) * adjust1 / 100000.0;
		startX = (width) * adjust2 / 100000.0;
		// endY uses adjust3 and endX uses adjust4, keeping the same height-then-width order as the
		// start point.
		endY = (height) * adjust3 / 100000.0;
		endX = (width) * adjust4 / 100000.0;
	}
}
