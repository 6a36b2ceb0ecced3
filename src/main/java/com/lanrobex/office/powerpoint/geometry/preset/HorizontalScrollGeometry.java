/*
 * Builds a framed shape from cornerSize, a clamped fraction of the shorter side, as three paths.
 * The first is a filled outline with arc-shaped ends, the second a DarkenLess overlay over two
 * small regions, and the third an unfilled path that strokes the outline and inner edges.
 * recompute() derives every coordinate from adjust, width and height; getPaths() and getTextBox()
 * only read those fields, so recompute() must run after any size or adjust change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Framed rectangle. Path one is the filled outline, path two adds the DarkenLess shading, and path
 * three draws unfilled lines. All sizes come from cornerSize.
 */
public class HorizontalScrollGeometry extends Geometry {
	private double xCorner;
	/**
	 * Width of the space of the bevel frame
	 */
	private double adjust = 12500;
	/**
	 * The lengths below are fractions of, or offsets by, cornerSize; yUpper and yLower are 1.5 and
	 * 2 times it.
	 */
	private double quarterCorner;
	private double halfCorner;
	private double yUpper;
	private double yLower;
	private double cornerSize;
	private double bottomOffset;
	private double rightOffset;
	private double xInnerEdge;
	private double yLowerEdge;

	/**
	 * The value is stored as given; recompute clamps it to 0..25000.
	 */
	public HorizontalScrollGeometry(double a) {
		this();
		adjust = a;
	}

	public HorizontalScrollGeometry() {
	}

	/**
	 * Reads only the key "adj"; when it is absent or mapped to null, the default 12500 stays.
	 */
	public HorizontalScrollGeometry(Map<String, Double> adjustment) {
		this();
		Double a = adjustment.get("adj");
		if (a != null) {
			adjust = a;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box runs from cornerSize in from the left and top, out to rightOffset (width -
		// halfCorner) and bottomOffset (height - cornerSize). For 400 by 200 with adj 12500, that
		// is (25, 25, 387, 175).
		int left = (int) cornerSize;
		return new Rect2(left, (int) cornerSize, (int) rightOffset,
				(int) bottomOffset);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.stroke = false;
			// The first arc, centred at (width - halfCorner, halfCorner), ends at (rightOffset,
			// cornerSize). The LineTo then goes back up, and the small arc ends at (xCorner,
			// halfCorner), so the top-right end forms a loop.
			p.addCommand(new MoveTo(width, halfCorner));
			// Arc angles are in 60000ths of a degree: 5400000 is 90°, 10800000 is 180°.
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 0, 5400000));
			p.addCommand(new LineTo(rightOffset, halfCorner));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner, 0,
					10800000));
			p.addCommand(new LineTo(xCorner, cornerSize));
			p.addCommand(new LineTo(halfCorner, cornerSize));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 16200000,
					-5400000));
			p.addCommand(new LineTo(0, yLowerEdge));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 10800000,
					-10800000));
			p.addCommand(new LineTo(cornerSize, bottomOffset));
			// The bottom edge ends with a quarter arc up to x = width at height - 1.5 cornerSize,
			// and CloseCommand draws the right edge back up to (width, halfCorner).
			p.addCommand(new LineTo(rightOffset, bottomOffset));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 5400000,
					-5400000));
			// The second subpath, starting at (halfCorner, yLower), is also filled in path two, so
			// that area is drawn twice.
			p.addCommand(new CloseCommand());
			// This small closed region at the left end takes a quarter arc to (cornerSize, yUpper)
			// and a half arc of radius quarterCorner to (halfCorner, yUpper), then closes back
			// down to (halfCorner, yLower).
			p.addCommand(new MoveTo(halfCorner, yLower));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 5400000,
					-5400000));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner, 0,
					-10800000));
			p.addCommand(new CloseCommand());

			list.add(p);
		}
		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			// Shaded overlay; it has no stroke, so only the fill tone shows.
			p.fill = FillMode.DarkenLess;
			p.stroke = false;
			p.addCommand(new MoveTo(halfCorner, yLower));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 5400000,
					-5400000));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner, 0,
					-10800000));
			p.addCommand(new CloseCommand());
			// The second overlay region turns 270 degrees on radius halfCorner, ending at
			// (xCorner, halfCorner). A quarterCorner half arc then reaches (rightOffset,
			// halfCorner), and CloseCommand drops back to the start.
			p.addCommand(new MoveTo(rightOffset, cornerSize));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 5400000,
					-16200000));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner,
					10800000, -10800000));
			p.addCommand(new CloseCommand());
			list.add(p);
		}

		{
			Path2 p = new Path2();
			p.extrusionOk = false;
			p.fill = FillMode.None;
			// The outline starts on the left edge at yUpper, and its first arc ends at
			// (halfCorner, cornerSize), the left end of the top edge.
			p.addCommand(new MoveTo(0, yUpper));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 10800000,
					5400000));
			p.addCommand(new LineTo(xCorner, cornerSize));
			p.addCommand(new LineTo(xCorner, halfCorner));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 10800000,
					10800000));
			// The right edge runs down to height - 1.5 cornerSize, which is the value held in
			// xInnerEdge.
			p.addCommand(new LineTo(width, xInnerEdge));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 0, 5400000));
			p.addCommand(new LineTo(cornerSize, bottomOffset));
			p.addCommand(new LineTo(cornerSize, yLowerEdge));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 0, 10800000));
			p.addCommand(new CloseCommand());

			p.addCommand(new MoveTo(xCorner, cornerSize));
			p.addCommand(new LineTo(rightOffset, cornerSize));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 5400000,
					-5400000));
			// Moves without closing, so these segments stay open strokes.
			p.addCommand(new MoveTo(rightOffset, cornerSize));
			p.addCommand(new LineTo(rightOffset, halfCorner));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner, 0,
					10800000));

			p.addCommand(new MoveTo(halfCorner, yLower));
			p.addCommand(new LineTo(halfCorner, yUpper));
			p.addCommand(new ArcToCommand(quarterCorner, quarterCorner,
					10800000, 10800000));
			p.addCommand(new ArcToCommand(halfCorner, halfCorner, 0, 10800000));
			// The final segment is an open vertical line at x = cornerSize from yUpper down to
			// bottomOffset; no CloseCommand follows, so the path ends open.
			p.addCommand(new MoveTo(cornerSize, yUpper));
			p.addCommand(new LineTo(cornerSize, bottomOffset));
			list.add(p);
		}

		return list;
	}

	@Override
	public final void recompute() {
		// adj is clamped to 0..25000, so the frame is at most a quarter of the shorter side.
		double maxAdjust = 25000;
		double adjVal = adjust;

		if (adjVal < 0) {
			adjVal = 0;
		} else if (adjVal > maxAdjust) {
			adjVal = maxAdjust;
		}
		// e.g. adj 12500 on a 400x200 box: cornerSize 25, halfCorner 12.5, quarterCorner 6.25.
		cornerSize = adjVal * Math.min(width, height) / 100000;
		halfCorner = cornerSize * 1 / 2;
		quarterCorner = cornerSize * 1 / 4;
		// For the 400 by 200 example, these give yUpper 37.5, yLower 50, bottomOffset 175,
		// rightOffset 387.5, yLowerEdge 187.5, xInnerEdge 162.5 and xCorner 375.
		yUpper = cornerSize + halfCorner - 0;
		yLower = cornerSize + cornerSize - 0;
		bottomOffset = height + 0 - cornerSize;
		rightOffset = width + 0 - halfCorner;
		yLowerEdge = height + 0 - halfCorner;
		// Derived from bottomOffset, a y value, yet getPaths uses it as a y coordinate after x =
		// width.
		xInnerEdge = bottomOffset + 0 - halfCorner;
		xCorner = width + 0 - cornerSize;
	}
}
