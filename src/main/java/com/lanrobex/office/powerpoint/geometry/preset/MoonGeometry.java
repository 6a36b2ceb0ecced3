/*
 * recompute() clamps the one adjustment and derives a thickness from the shorter side. From that
 * thickness it sets the second arc's end values, start and sweep, plus a text box. getPaths()
 * starts at the bottom-right corner, adds an arc given width and height / 2 with a 90° start and
 * 180° sweep, then adds the computed arc and closes. The getters read only these fields, so
 * recompute() must run first and again after any resize.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wedge outline. Its arc end point and angles come from recompute(), which must run before
 * getPaths().
 */
public class MoonGeometry extends Geometry {

	private double centerX;
	private double topY;
	private double leftX;
	private double rightY;
	private double startX;
	private double startY;
	private double startAngle;
	private double sweepAngle;

	/**
	 * Default for adj; only a clamped local copy is used.
	 */
	private double adjust = 50000;

	public MoonGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public MoonGeometry() {
		super();
	}

	public MoonGeometry(Map<String, Double> adjs) {
		this();
		Double adj = adjs.get("adj");
		if (adj != null)
			this.adjust = adj;
	}

	@Override
	public final Rect2 getTextBox() {
		// The box runs from leftX to centerX across and from topY to rightY down.
		return new Rect2((int) leftX, (int) topY, (int) centerX, (int) rightY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(width, height));
		// 5400000 and 10800000 are 90° and 180° in 60000ths of a degree.
		path.addCommand(new ArcToCommand(width, height / 2, 5400000, 10800000));
		path.addCommand(new ArcToCommand(startX, startY, startAngle, sweepAngle));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public final void recompute() {
		// The cap of 87500 keeps rl at 0.125 or more of the shorter side, so dividing by rl stays
		// finite while that side is positive.
		double adj = this.adjust;
		if (adj < 0)
			adj = 0;
		else if (adj > 87500)
			adj = 87500;
		// Example: width 200, height 100 and adj 50000 give thickness 50 and centerX = 200 * 50 /
		// 100 = 100.
		double thickness = adj * Math.min(this.width, this.height) / 100000;
		centerX = width * thickness / Math.min(width, this.height);
		// A zero width or height makes l 0, and every division by the shorter side yields NaN.
		double l = Math.min(width, this.height);
		double rl = l + 0 - thickness;
		// Example: l 100 and thickness 50 give rl 50 and x1 = 10000 / 50 * 2 - 2500 / 50 = 350.
		double x1 = l * l / rl * 2 / 1 + 0 - thickness * thickness / rl;
		double a3 = (0 + x1 - thickness) * width / Math.min(width, this.height);
		// With l 100, x1 350, thickness 50 and height 100, startY = 125 * 50 / 100 = 62.5.
		startY = (x1 * 1 / 2 + 0 - thickness) * (height / 2) / Math.min(width, this.height);
		// 9598 / 32768 is a fixed ratio applied to the thickness; dt then drives both leftX and
		// the half chord dy.
		double dt = thickness * 9598 / 32768;
		leftX = width * dt / Math.min(width, this.height);
		double rl2 = Math.min(width, this.height) + 0 - dt;
		// sqrt(l² - rl2²) is half the chord of a circle of radius l at distance rl2 from its
		// centre, rescaled onto height / 2; l 100 and thickness 50 give dt ≈ 14.65 and dy ≈ 26.05.
		double dy = Math.sqrt(Math.min(width, this.height) * Math.min(width, this.height) / 1 + 0 - rl2 * rl2 / 1)
				* (height / 2) / Math.min(width, this.height);
		topY = height / 2 + 0 - dy;
		rightY = dy + height / 2 - 0;
		startX = (0 + a3 - centerX) * 1 / 2;
		// With width 200 the example gives a3 = 600, startX = 250 and endX = -150, so startAngle ≈
		// -161.57° and sweepAngle ≈ 161.57 - 360 + 161.57 ≈ -36.87°.
		double endX = (centerX + startX - width) * -1 / 1;
		// angles are in 60000ths of a degree
		startAngle = Math.toDegrees(Math.atan2(height / 2 * -1 / 1, endX)) * 60000;
		// Subtracting 21600000 (360°) takes a full turn off the sweep before startAngle is
		// removed.
		sweepAngle = Math.toDegrees(Math.atan2(height / 2, endX)) * 60000 + 0 - 21600000 + 0 - startAngle;
	}
}
