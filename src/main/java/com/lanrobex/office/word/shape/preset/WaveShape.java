/*
 * Builds a closed wave outline: a top edge and a bottom edge, each a single cubic Bezier, joined
 * by a straight line and by the closing segment. adj1 sets the wave height as a fraction of y, and
 * adj2 shifts the wave sideways as a fraction of x, both in parts of 100000. onPositionSet clamps
 * the adjusts and stores the coordinates in fields, and toPathData reads them, so the position
 * must be set first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaveShape extends PathNode {

	/**
	 * The defaults give a wave height of 12500 and no sideways shift; clamping happens in
	 * onPositionSet, not when these are set.
	 */
	private double adj1 = 12500.0;
	private double adj2 = 0.0;

	private double yOffset;
	private double rightX;
	private double rightEdgeX;
	private double xPlus;
	private double xMinus;
	private double lowerY;
	private double maxLeft;
	private double midX1;
	private double midX2;
	private double bandOffset;
	private double lowerBand;
	private double ctrlX1;
	private double ctrlX2;
	private double ctrlX3;
	private double ctrlX4;
	private double ctrlX5;
	private double ctrlY1;
	private double ctrlY2;
	private double absXOffset;
	private double minRight;
	private double leftEdgeX;
	private double topRightX;

	public WaveShape(double a1, double a2) {
		this();
		adj1 = a1;
		adj2 = a2;
	}

	public WaveShape() {
	}

	public WaveShape(Map<String,Double> adjustValues) {
		this();
		Double adj1 = adjustValues.get("adj1");
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = adjustValues.get("adj2");
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		ShapePath frameFillAndStroke = new ShapePath();

		// The top edge runs left to right with control points at yOffset - temp1 and then yOffset
		// + temp1, making one full wave; the bottom edge runs back from topRightX to ctrlX5 with
		// control points at lowerY + temp1 and then lowerY - temp1.
		frameFillAndStroke.addCommand(new MoveTo(leftEdgeX, yOffset));
		frameFillAndStroke.addCommand(new CubicBezierCommand(
				ctrlX1, ctrlX2, midX1, ctrlX3, rightEdgeX, yOffset));
		frameFillAndStroke.addCommand(new LineTo(topRightX, lowerY));
		frameFillAndStroke.addCommand(new CubicBezierCommand(
				midX2, ctrlY1, ctrlX4, ctrlY2, ctrlX5, lowerY));
		frameFillAndStroke.addCommand(new CloseCommand());

		result.add(frameFillAndStroke);
		return result;
	}

	@Override
	public final void onPositionSet() {
		double a1;
		// adj1 is clamped to 0..20000 and adj2 to -10000..10000 for this calculation only; the
		// stored fields keep their unclamped values.
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > 20000.0) {
			a1 = 20000.0;
		} else {
			a1 = adj1;
		}
	
		double a2;
		if (adj2 < -10000.0) {
			a2 = -10000.0;
		} else if (adj2 > 10000.0) {
			a2 = 10000.0;
		} else {
			a2 = adj2;
		}
	
		// With y = 100000 and a1 = 12500: yOffset = 12500, temp1 = 41666.67, the top control ys
		// are -29166.67 and 54166.67, and lowerY = 87500.
		yOffset = 0.0 + a1 * y / 100000.0;
		double temp1 = 0.0 + yOffset * 10 / 3;
		ctrlX2 = 0.0 + yOffset - temp1;
		ctrlX3 = 0.0 + yOffset + temp1;
		lowerY = 0.0 + y - yOffset;
		ctrlY2 = 0.0 + lowerY - temp1;
		ctrlY1 = 0.0 + lowerY + temp1;
		double adj2A = a2 * x / 100000.0;
		double adj2B = a2 * x / 50000.0;
	
		absXOffset = Math.abs(adj2A);
	
		// A positive shift pulls the top's right end and the bottom's left end inward by adj2B,
		// and a negative one moves the top's left end right and the bottom's right end left. For
		// example, x = 100000 and a2 = 5000 give adj2B = 10000, leftEdgeX = 0, rightEdgeX = 90000,
		// ctrlX5 = 10000 and topRightX = 100000.
		double todo = adj2B > 0 ? 0.0 : adj2B;
		double todo1 = adj2B > 0 ? adj2B : 0.0;
	
		leftEdgeX = 0.0 - todo;
		rightEdgeX = 0.0 + x - todo1;
		// temp2 is a third of the span from leftEdgeX to rightEdgeX under either sign; in the
		// example above it is 30000, giving ctrlX1 = 30000, midX1 = 60000, ctrlX4 = 40000 and
		// midX2 = 70000.
		double temp2 = (rightEdgeX + todo) / 3.0;
		ctrlX1 = 0.0 + leftEdgeX + temp2;
		midX1 = (ctrlX1 + rightEdgeX) / 2.0;
	
		ctrlX5 = 0.0 + todo1;
		topRightX = 0.0 + x + todo;
		ctrlX4 = 0.0 + ctrlX5 + temp2;
		midX2 = (ctrlX4 + topRightX) / 2.0;
	
		rightX = 0.0 + x - absXOffset;
		// xPlus and xMinus sit adj2A on either side of the centre; with x = 100000 and a2 = 5000
		// they are 55000 and 45000.
		xPlus = 0.0 + x / 2.0 + adj2A;
		xMinus = 0.0 + x / 2.0 - adj2A;
	
		maxLeft = Math.max(leftEdgeX, ctrlX5);
		minRight = Math.min(rightEdgeX, topRightX);
	
		// bandOffset is twice yOffset, so lowerBand lies that distance above the bottom.
		bandOffset = a1 * y / 50000.0;
	
		lowerBand = 0.0 + y - bandOffset;
	}
}
