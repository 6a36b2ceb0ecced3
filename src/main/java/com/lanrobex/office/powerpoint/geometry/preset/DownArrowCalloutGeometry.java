/*
 * Builds the outline of a callout from four adjust values on a 1/100000 scale, with a box at the
 * right and an arrow that runs left to a tip at mid-height on the left edge. recompute clamps the
 * values in a chained order, turns them into x and y positions and stores those positions in
 * fields. getPaths and getTextBox only read the fields, so recompute must run again after the size
 * or an adjust value changes.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownArrowCalloutGeometry extends Geometry {
	/**
	 * The last default is larger, giving the body most of the width.
	 */
	private double adjust1 = 25000;
	private double adjust2 = 25000;
	private double adjust3 = 25000;
	private double adjust4 = 64977;

	/**
	 * Limits for each clamp; they are written and read only inside recompute.
	 */
	private double maxAdjust1;
	private double maxAdjust2;
	private double maxAdjust3;
	private double maxAdjust4;

	/**
	 * xLeft is where the head meets the bar, and xRight is the left side of the box.
	 */
	private double xLeft;
	private double xRight;

	private double xMid;

	/**
	 * These are pairs mirrored about height / 2: yOuter and yOuterBottom bound the head, and
	 * yInner and yInnerBottom bound the bar.
	 */
	private double yOuter;
	private double yInner;

	private double yInnerBottom;
	private double yOuterBottom;

	/**
	 * The values are stored unclamped; recompute applies the limits.
	 */
	public DownArrowCalloutGeometry(double adjust1, double adjust2, double adjust3,
			double adjust4) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
	}

	public DownArrowCalloutGeometry() {
	}

	/**
	 * Missing keys keep their defaults, but the map itself must not be null, because get is called
	 * on it.
	 */
	public DownArrowCalloutGeometry(Map<String, Double> adjustValues) {
		this();
		Double d = adjustValues.get("adj1");
		if (d != null)
			this.adjust1 = d;
		d = adjustValues.get("adj2");
		if (d != null)
			this.adjust2 = d;
		d = adjustValues.get("adj3");
		if (d != null)
			this.adjust3 = d;
		d = adjustValues.get("adj4");
		if (d != null)
			this.adjust4 = d;
	}

	@Override
	public final Rect2 getTextBox() {
		// The box starts at xRight, so text sits in the box and not over the arrow. With 200 x 100
		// and the defaults, xRight is about 70.05 and truncates to 70.
		return new Rect2((int) this.xRight, 0, (int) this.width, (int) this.height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> ps = new ArrayList<Path2>();

		// One closed outline, traced from the tip up the head, along the top of the bar, around
		// the box and back under the bar to the tip. Before recompute runs, every field is 0.
		Path2 p = new Path2();

		p.addCommand(new MoveTo(0, this.height / 2.0));
		p.addCommand(new LineTo(this.xLeft, this.yOuter));
		p.addCommand(new LineTo(this.xLeft, this.yInner));
		p.addCommand(new LineTo(this.xRight, this.yInner));
		p.addCommand(new LineTo(this.xRight, 0));
		p.addCommand(new LineTo(this.width, 0));
		p.addCommand(new LineTo(this.width, this.height));
		p.addCommand(new LineTo(this.xRight, this.height));
		p.addCommand(new LineTo(this.xRight, this.yInnerBottom));
		p.addCommand(new LineTo(this.xLeft, this.yInnerBottom));
		p.addCommand(new LineTo(this.xLeft, this.yOuterBottom));
		p.addCommand(new CloseCommand());
		ps.add(p);

		return ps;
	}

	@Override
	public final void recompute() {
		// Clamping runs in order: adj2 first, because its clamped value caps adj1, and adj3 caps
		// adj4.
		this.maxAdjust1 = 50000 * this.height / Math.min(this.width, this.height);
		// Capping d1 at 50000 * height / shorter side keeps the head half-height, ss * d1 /
		// 100000, at or under height / 2.
		double d1 = this.adjust2 < 0 ? 0
				: (this.adjust2 > this.maxAdjust1 ? this.maxAdjust1
						: this.adjust2);
		// The bar (adj1) can be at most twice the head half-height, so the bar never gets taller
		// than the arrow head.
		this.maxAdjust2 = 2 * d1 / 1;
		double adj1 = this.adjust1 < 0 ? 0
				: (this.adjust1 > this.maxAdjust2 ? this.maxAdjust2
						: this.adjust1);
		// For 200 x 100 this allows adj3 up to 200000, the whole width.
		this.maxAdjust3 = 100000 * this.width / Math.min(this.width, this.height);
		double d2 = this.adjust3 < 0 ? 0
				: (this.adjust3 > this.maxAdjust3 ? this.maxAdjust3
						: this.adjust3);
		// Whatever the head takes from the width is removed from the body's limit; for 200 x 100
		// with d2 = 25000, head 25, limit 87500.
		this.maxAdjust4 = 100000 - Math.min(this.width, this.height) * d2
				/ this.width;
		// maxAdjust4 keeps width * adj2 / 100000 at most width - xLeft, so xRight never falls left
		// of xLeft.
		double adj2 = this.adjust4 < 0 ? 0
				: (this.adjust4 > this.maxAdjust4 ? this.maxAdjust4
						: this.adjust4);
		// d1 is reused: from this line on it holds a length rather than an adjust value.
		d1 = Math.min(this.width, this.height) * d1 / 100000;
		// Halved because the bar is centred on the middle line: adj1 = 25000 on a 100 short side
		// gives 12.5 each way.
		double adj3 = Math.min(this.width, this.height) * adj1 / 200000;
		// With 200 x 100 and the defaults, d1 is 25 and adj3 is 12.5, so the head spans y 25 to 75
		// and the bar spans y 37.5 to 62.5.
		this.yOuter = this.height / 2.0 + 0 - d1;
		this.yInner = this.height / 2.0 + 0 - adj3;
		this.yInnerBottom = adj3 + this.height / 2.0 - 0;
		this.yOuterBottom = d1 + this.height / 2.0 - 0;
		this.xLeft = Math.min(this.width, this.height) * d2 / 100000;
		// adj4 is a share of the full width, not of the short side.
		this.xRight = this.width + 0 - this.width * adj2 / 100000;
		// xMid is set but not read by getTextBox() or getPaths().
		this.xMid = (this.xRight + this.width) / 2;
	}
}
