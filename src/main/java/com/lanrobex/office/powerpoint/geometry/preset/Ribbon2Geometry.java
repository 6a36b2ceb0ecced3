/*
 * Builds a ribbon-like preset shape as three paths, all placed from width, height and two adjust
 * values. The constructors only store adj1 and adj2, either from arguments or from an adjust-value
 * map. recompute() clamps those values and writes every x and y position into fields. getTextBox()
 * and getPaths() only read those fields, so recompute() must run after the size is set and before
 * either of them. getPaths() returns three paths in order: a filled body that is not stroked, a
 * DarkenLess shading path for the two lower folds, and an unfilled stroked outline that ends with
 * extra open line segments.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Preset shape whose fill, shading and outline paths are all placed from width, height and two
 * adjust values, each a fraction of 100000.
 */
public class Ribbon2Geometry extends Geometry {

	/**
	 * These defaults stand whenever a constructor or map supplies no value. Out-of-range values
	 * are kept as given here and are only limited inside recompute().
	 */
	private double adjust1 = 16667;
	private double adjust2 = 50000;

	/**
	 * These are derived positions written only by recompute(). The names do not follow the axis.
	 * top, left, right, leftInner, rightInner, topOuter, bottomOuter, leftOuter and rightOuter are
	 * x values taken from width. bottom, midY, centerTop, innerTop, arcTop and arcBottom are y
	 * values taken from height.
	 */
	private double leftOuter;
	private double top;
	private double right;
	private double bottom;
	private double midY;
	private double centerTop;
	private double rightOuter;
	private double left;
	private double topOuter;
	private double bottomOuter;
	private double innerTop;
	private double leftInner;
	private double rightInner;
	private double arcRadius;
	private double arcTop;
	private double arcBottom;

	public Ribbon2Geometry() {
	}

	public Ribbon2Geometry(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * Reads the keys "adj1" and "adj2". A missing key or a null value leaves the field default,
	 * but the map itself is dereferenced, so it must not be null.
	 */
	public Ribbon2Geometry(Map<String, Double> avList) {
		this();
		Double adj1 = avList.get("adj1");
		if (adj1 != null) {
			this.adjust1 = adj1.doubleValue();
		}
		Double adj2 = avList.get("adj2");
		if (adj2 != null) {
			this.adjust2 = adj2.doubleValue();
		}
	}

	@Override
	public final void recompute() {

		// adj1 is held to 0..33333 so the three heights scaled by it stay inside the shape: g18 is
		// at most a third of height.
		double adj1;
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 33333) {
			adj1 = 33333;
		} else {
			adj1 = adjust1;
		}

		// adj2 is held to 25000..75000, so the band from left to right covers a quarter to three
		// quarters of width.
		double adj2;
		if (adjust2 < 25000) {
			adj2 = 25000;
		} else if (adjust2 > 75000) {
			adj2 = 75000;
		} else {
			adj2 = adjust2;
		}

		// top is an x value at seven eighths of width; with width 800 it is 700. It is where the
		// right end's notch reaches in at midY, and the left notch mirrors it at width / 8.
		top = width - width / 8.0;
		// g2 is half the band width; with adj2 = 50000 and width 800, g2 = 200, left = 200 and
		// right = 600.
		double g2 = adj2 * width / 200000;
		left = width / 2.0 - g2;
		right = g2 + width / 2.0;
		// Continuing width 800 and left 200: leftInner is 225, rightInner 575, topOuter 300,
		// bottomOuter 500, leftOuter 275 and rightOuter 525. The width / 32 steps match the arc
		// width used in getPaths.
		leftInner = left + width / 32.0;
		rightInner = right - width / 32.0;
		topOuter = left + width / 8.0;
		bottomOuter = right - width / 8.0;
		leftOuter = topOuter - width / 32.0;
		rightOuter = bottomOuter + width / 32.0;
		// g16, g18 and arcRadius are the same scale at 1/2, 1 and 1/4 of adj1 * height / 100000;
		// with height 600 and adj1 = 16667, g18 is about 100, g16 about 50 and arcRadius about 25.
		double g16 = height * adj1 / 200000;
		innerTop = height - g16;
		double g18 = height * adj1 / 100000;
		// With height 600 and adj1 16667: innerTop is about 550, bottom and arcTop are about 500
		// and 100, midY is 350, arcBottom is about 575 and centerTop about 525. When adj1 is 0,
		// every height-scaled term is zero, so the arcs collapse and bottom equals height.
		bottom = height - g18;
		arcTop = g18;
		midY = (arcTop + height) / 2;
		arcRadius = adj1 * height / 400000;
		arcBottom = height - arcRadius;
		centerTop = innerTop - arcRadius;

	}

	/**
	 * The fields read here are set only by recompute, so it must run before this call.
	 */
	@Override
	public final Rect2 getTextBox() {
		// The text box spans x from left to right and y from 0 down to bottom, which is the band
		// above the lower folds; the int casts truncate the fractions.
		return new Rect2((int) left, 0, (int) right, (int) bottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		// The body outline starts at the bottom-left corner. It runs through the lower folds by
		// arcs, out to the right end and its notch at (top, midY), back along the top band with
		// its rounded corners, and through the left notch before it closes.
		Path2 cloudPath = new Path2();
		cloudPath.extrusionOk = false;
		cloudPath.stroke = false;
		cloudPath.addCommand(new MoveTo(0.0d, height));
		cloudPath.addCommand(new LineTo(leftOuter, height));
		// Every arc uses width / 32 by arcRadius, the same sizes that set the gaps between
		// leftOuter, leftInner and the other x positions.
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, -10800000d));
		cloudPath.addCommand(new LineTo(leftInner, innerTop));
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, 10800000d));
		cloudPath.addCommand(new LineTo(rightInner, bottom));
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, 10800000d));
		cloudPath.addCommand(new LineTo(rightOuter, innerTop));
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, -10800000d));
		cloudPath.addCommand(new LineTo(width, height));
		cloudPath.addCommand(new LineTo(top, midY));
		cloudPath.addCommand(new LineTo(width, arcTop));
		cloudPath.addCommand(new LineTo(right, arcTop));
		cloudPath.addCommand(new LineTo(right, arcRadius));
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 0d, -5400000d));
		cloudPath.addCommand(new LineTo(leftInner, 0));
		cloudPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, -5400000d));
		cloudPath.addCommand(new LineTo(left, arcTop));
		cloudPath.addCommand(new LineTo(0, arcTop));
		cloudPath.addCommand(new LineTo(width / 8.0, midY));
		cloudPath.addCommand(new CloseCommand());
		list.add(cloudPath);

		// The shading reuses the fold positions topOuter, bottomOuter, arcBottom and innerTop, so
		// it always lies over the folds the body already filled.
		Path2 shadowPath = new Path2();
		shadowPath.extrusionOk = false;
		shadowPath.fill = Path2.FillMode.DarkenLess;
		shadowPath.stroke = false;
		// The shading is two closed regions, one per side, each its own MoveTo...Close run, so
		// they fill apart.
		shadowPath.addCommand(new MoveTo(topOuter, arcBottom));
		shadowPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 0d, -5400000d));
		shadowPath.addCommand(new LineTo(leftInner, innerTop));
		shadowPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, 10800000d));
		shadowPath.addCommand(new LineTo(topOuter, bottom));
		shadowPath.addCommand(new CloseCommand());
		shadowPath.addCommand(new MoveTo(bottomOuter, arcBottom));
		shadowPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 10800000d, 5400000d));
		shadowPath.addCommand(new LineTo(rightInner, innerTop));
		shadowPath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, -10800000d));
		shadowPath.addCommand(new LineTo(bottomOuter, bottom));
		shadowPath.addCommand(new CloseCommand());
		list.add(shadowPath);

		// The outline traces the body's border in the other direction, from the bottom-left end up
		// to the left notch first, with fill turned off.
		Path2 outlinePath = new Path2();
		outlinePath.extrusionOk = false;
		outlinePath.fill = Path2.FillMode.None;
		outlinePath.addCommand(new MoveTo(0d, height));
		outlinePath.addCommand(new LineTo(width / 8.0, midY));
		outlinePath.addCommand(new LineTo(0, arcTop));
		outlinePath.addCommand(new LineTo(left, arcTop));
		outlinePath.addCommand(new LineTo(left, arcRadius));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 10800000d, 5400000d));
		outlinePath.addCommand(new LineTo(rightInner, 0));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, 5400000d));
		outlinePath.addCommand(new LineTo(right, arcTop));
		outlinePath.addCommand(new LineTo(right, arcTop));
		outlinePath.addCommand(new LineTo(width, arcTop));
		outlinePath.addCommand(new LineTo(top, midY));
		outlinePath.addCommand(new LineTo(width, height));
		outlinePath.addCommand(new LineTo(rightOuter, height));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, 10800000d));
		outlinePath.addCommand(new LineTo(rightInner, innerTop));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 5400000d, -10800000d));
		outlinePath.addCommand(new LineTo(leftInner, bottom));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, -10800000d));
		outlinePath.addCommand(new LineTo(leftOuter, innerTop));
		outlinePath.addCommand(new ArcToCommand(width / 32.0, arcRadius, 16200000d, 10800000d));
		outlinePath.addCommand(new CloseCommand());

		// These open segments after the close add stroked lines inside the outline; they are not
		// closed, so they draw but add no area.
		outlinePath.addCommand(new MoveTo(topOuter, bottom));
		outlinePath.addCommand(new LineTo(topOuter, arcBottom));

		outlinePath.addCommand(new MoveTo(bottomOuter, arcBottom));
		outlinePath.addCommand(new LineTo(bottomOuter, bottom));

		// These two vertical strokes at x = left and x = right run between centerTop and arcTop
		// and mark where the band meets the ends.
		outlinePath.addCommand(new MoveTo(left, centerTop));
		outlinePath.addCommand(new LineTo(left, arcTop));
		outlinePath.addCommand(new MoveTo(right, arcTop));
		outlinePath.addCommand(new LineTo(right, centerTop));

		list.add(outlinePath);
		return list;
	}

}
