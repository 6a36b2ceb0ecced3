/*
 * recompute() turns width, height and the clamped adj1 into eight edge coordinates. getPaths()
 * joins them into one closed outline, and getTextBox() reuses four of them. Three distances drive
 * everything: xd from the width, yd from the height and xxd from the shorter side, each laid off
 * on both sides of the centre. The getters never recompute, so after a size change recompute()
 * must run again before they are read.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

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
 * Twelve-vertex outline that is symmetric about the frame centre. It is filled by recompute(),
 * which must run before the getters.
 */
public class MathPlusGeometry extends Geometry {

	private double leftX;
	private double insetLeft;
	private double rightX;
	private double insetRight;
	private double topY;
	private double insetTop;
	private double bottomY;
	private double insetBottom;

	/**
	 * Default for adj1; recompute() clamps a local copy, so this field keeps whatever the
	 * constructor stored.
	 */
	private double adjust1 = 23520;

	public MathPlusGeometry(double adjust1) {
		this();
		this.adjust1 = adjust1;
	}

	public MathPlusGeometry() {
		super();
	}

	/**
	 * A missing "adj1" key keeps the default; get is called on the map directly, so the map must
	 * not be null.
	 */
	public MathPlusGeometry(Map<String, Double> adjs) {
		this();
		Double adj1 = adjs.get("adj1");
		if (adj1 != null)
			this.adjust1 = adj1;
	}

	@Override
	public final Rect2 getTextBox() {
		// The bottom edge of this rectangle is insetBottom, not bottomY.
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) insetBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		// Each point shares an x or a y with the one before, so every edge of the outline is
		// horizontal or vertical.
		path.addCommand(new MoveTo(leftX, topY));
		path.addCommand(new LineTo(insetLeft, topY));
		path.addCommand(new LineTo(insetLeft, insetTop));
		path.addCommand(new LineTo(insetRight, insetTop));
		path.addCommand(new LineTo(insetRight, topY));
		path.addCommand(new LineTo(rightX, topY));
		path.addCommand(new LineTo(rightX, insetBottom));
		path.addCommand(new LineTo(insetRight, insetBottom));
		path.addCommand(new LineTo(insetRight, bottomY));
		path.addCommand(new LineTo(insetLeft, bottomY));
		path.addCommand(new LineTo(insetLeft, insetBottom));
		path.addCommand(new LineTo(leftX, insetBottom));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void recompute() {
		// adj is clamped to 0..73490. xd and yd use the fixed 73490, so the outer extent never
		// depends on adj.
		double adj = this.adjust1;
		if (adj < 0)
			adj = 0;
		else if (adj > 73490)
			adj = 73490;
		// Example: height 500 gives yd = 183.725, so insetTop = 66.275 and bottomY = 433.725,
		// while adj 23520 puts topY at 191.2 and insetBottom at 308.8.
		double xd = 73490 * this.width / 200000;
		double yd = 73490 * this.height / 200000;
		// Example: width 1000, height 500 and adj 23520 give xxd = 58.8, so insetLeft = 441.2 and
		// insetRight = 558.8. xd = 367.45 gives leftX = 132.55.
		double xxd = adj * Math.min(this.width, this.height) / 200000;
		leftX = 0 + width / 2 - xd;
		insetLeft = 0 + width / 2 - xxd;
		insetRight = xxd + width / 2 - 0;
		rightX = xd + width / 2 - 0;
		insetTop = 0 + height / 2 - yd;
		// topY and insetBottom use xxd, based on the shorter side. insetTop and bottomY use yd,
		// based on the height.
		topY = 0 + height / 2 - xxd;
		insetBottom = xxd + height / 2 - 0;
		bottomY = yd + height / 2 - 0;
	}
}
