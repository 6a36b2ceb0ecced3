/*
 * Builds one unfilled open curve of four cubic Bézier segments, running from the top-left corner
 * to the bottom-right corner of the shape's box. adj1 and adj3 place the two vertical runs as
 * fractions of the width, and adj2 places the horizontal crossing as a fraction of the height.
 * Constructors only store the adjust values. recompute turns them and the inherited width and
 * height into cached guide fields, which getPaths reads. getTextBox covers the whole box.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CubicBezToCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Open curve from the top-left to the bottom-right corner, shaped by three
 * adjust values.
 */
public class CurvedConnector5Geometry extends Geometry {

	// Default Values

	// adj1
	private double adjustment1 = 50000;

	// adj2
	private double adjustment2 = 50000;

	// adj3
	private double adjustment3 = 50000;

	// Geometry Guide List Values

	// x1 = w adj1 / 100000
	// x2 = w adj3 / 100000
	// x3 = 0.5(x1 + x2)
	// x4 = 0.5(0 + x1)
	// x5 = 0.5(x1 + x3)
	// x6 = 0.5(x2 + x3)
	// x7 = 0.5(x2 + w)
	// y1 = h adj2 / 100000
	// y2 = 0.5(0 + y1)
	// y3 = 0.5(0 + y2)
	// y4 = 0.5(y2 + y1)
	// y5 = 0.5(y1 + h)
	// y6 = 0.5(y5 + y1)
	// y7 = 0.5(y5 + h)

	private double x1, y1Half, midX, y1, x2, y2, x1Half, y1Quarter, y1Mid,
			x1MidPoint, x2MidPoint, y2Mid, y2Outer, x2Outer;

	/**
	 * adj1 and adj3 are 100000ths of the width, adj2 of the height, and none are clamped.
	 */
	public CurvedConnector5Geometry(double adjustment1, double adjustment2,
			double adjustment3) {
		// this() runs first, so the field initializers set the defaults and the three assignments
		// then overwrite all of them.
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
		this.adjustment3 = adjustment3;
	}

	public CurvedConnector5Geometry() {
		super();
	}

	/**
	 * adjustValues must not be null, because get on a null map reference throws
	 * NullPointerException; keys other than adj1, adj2 and adj3 are ignored.
	 */
	public CurvedConnector5Geometry(Map<String, Double> adjustValues) {
		this();
		// Load the passed in adjustment values, use default if not specified
		Double temp = adjustValues.get("adj1");
		if (temp != null) {
			this.adjustment1 = temp.doubleValue();
		}
		temp = adjustValues.get("adj2");
		if (temp != null) {
			this.adjustment2 = temp.doubleValue();
		}
		temp = adjustValues.get("adj3");
		if (temp != null) {
			this.adjustment3 = temp.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// The casts truncate toward zero, so a width of 99.7 gives a text box 99 wide.
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		// Path Formula
		Path2 p = new Path2();
		// No CloseCommand is added below, and with fill None the path is drawn only as a line
		// whose two ends stay apart.
		p.fill = FillMode.None;
		// moveTo: M 0, 0
		p.addCommand(new MoveTo(0, 0));
		// cubicBezTo: C x4, 0 x1, y3 x1, y2
		p.addCommand(new CubicBezToCommand(x1Half, 0, x1, y1Quarter, x1, y1Half));
		// cubicBezTo: C x1, y4 x5, y1 x3, y1
		p.addCommand(new CubicBezToCommand(x1, y1Mid, x1MidPoint, y1, midX, y1));
		// cubicBezTo: C x6, y1 x2, y6 x2, y5
		p.addCommand(new CubicBezToCommand(x2MidPoint, y1, x2, y2Mid, x2, y2));
		// cubicBezTo: C x2, y7 x7, h w, h
		p.addCommand(new CubicBezToCommand(x2, y2Outer, x2Outer, height, width, height));
		paths.add(p);
		return paths;
	}

	/**
	 * Must run before getPaths after any size change, because the path reads only these fields.
	 */
	@Override
	public final void recompute() {
		// Initialize Adjusted Value
		x1 = width * adjustment1 / 100000;
		// With the defaults, width 200 and height 100, x1 and x2 are both 100 and y1 is 50, so
		// midX is also 100 and the curve crosses at the centre.
		y1 = height * adjustment2 / 100000;
		x2 = width * adjustment3 / 100000;

		// Initialize Guide List Values
		midX = 0.5 * (x1 + x2);
		// With the same numbers x1Half is 50, x1MidPoint and x2MidPoint are 100, and x2Outer is
		// 150; these become the Bézier control points.
		x1Half = 0.5 * (x1 + 0);
		// The midpoints read midX, so midX must be set before them.
		x1MidPoint = 0.5 * (x1 + midX);
		x2MidPoint = 0.5 * (x2 + midX);
		x2Outer = 0.5 * (x2 + width);

		// With height 100 and adj2 50000, y1Half is 25, y1Quarter 12.5 and y1Mid 37.5.
		y1Half = 0.5 * (y1 + 0);
		y1Quarter = 0.5 * (y1Half + 0);
		y1Mid = 0.5 * (y1Half + y1);
		// y2 lies halfway between y1 and the bottom edge; with height 100 and adj2 50000 it is 75,
		// y2Mid 62.5 and y2Outer 87.5.
		y2 = 0.5 * (height + y1);
		y2Mid = 0.5 * (y2 + y1);
		y2Outer = 0.5 * (y2 + height);
	}

}
