/*
 * Builds a ring-shaped outline and its text box from the inherited width and height plus one
 * adjust value that sets how thick the ring is. recompute clamps the adjust value and stores the
 * offset, inner radii and text box corners in fields. getPaths and getTextBox only read those
 * fields, so recompute has to run after the size or adjust value changes. The single path holds an
 * outer ellipse followed by an inner ellipse traced in the opposite direction.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implement the Donut shape
 * 
 */
public class DonutGeometry extends Geometry {

	public DonutGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public DonutGeometry() {
	}

	/**
	 * A map without an "adj" entry keeps the 25000 default.
	 */
	public DonutGeometry(Map<String, Double> adjustments) {
		this();
		Double a = adjustments.get("adj");
		if (a != null) {
			adjust = a;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		// Corners are truncated to int, so a 200 by 100 shape gets a box of 29, 14, 170, 85.
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 cross = new com.lanrobex.office.powerpoint.path.Path2();
		cross.addCommand(new MoveTo(0, height / 2.f));
		cross.addCommand(new ArcToCommand(width / 2.f, height / 2.f, 10800000, 5400000));
		cross.addCommand(new ArcToCommand(width / 2.f, height / 2.f, 16200000, 5400000));
		cross.addCommand(new ArcToCommand(width / 2.f, height / 2.f, 0, 5400000));
		cross.addCommand(new ArcToCommand(width / 2.f, height / 2.f, 5400000, 5400000));
		cross.addCommand(new CloseCommand());
		cross.addCommand(new MoveTo(offset, height / 2.f));
		// Negative sweeps trace the inner ellipse against the direction of the outer one, starting
		// from the point offset in from the left edge.
		cross.addCommand(new ArcToCommand(innerLeftX, innerTopY, 10800000, -5400000));
		cross.addCommand(new ArcToCommand(innerLeftX, innerTopY, 5400000, -5400000));
		cross.addCommand(new ArcToCommand(innerLeftX, innerTopY, 0, -5400000));
		cross.addCommand(new ArcToCommand(innerLeftX, innerTopY, 16200000, -5400000));
		cross.addCommand(new CloseCommand());
		array.add(cross);
		return array;
	}

	private double offset;
	private double leftX;
	private double topY;
	private double bottomY;
	private double rightX;
	private double innerLeftX;
	private double innerTopY;
	private double adjust = 25000.0f;

	@Override
	public final void recompute() {
		double a = 50000f;
		// Keeps the value within 0 to 50000, so the inner radius on the shorter side never drops
		// below zero.
		if (adjust < 0.0f) {
			a = 0.0f;
		} else if (adjust > 50000.0f) {
			// a keeps the upper bound
		} else {
			a = adjust;
		}
		// Example: width 200, height 100 and adjust 25000 give an offset of 25 and inner radii of
		// 75 and 25.
		offset = a * Math.min(width, height) / 100000.f;
		this.innerLeftX = (width / 2f + 0.0f) - offset;
		this.innerTopY = (height / 2f + 0.0f) - offset;
		// The 45-degree point of the outer ellipse gives the corners of the rectangle inscribed in
		// it, which serves as the text box.
		final double x1 = (width / 2f) * Math.cos(Math.toRadians(45.0f));
		final double y1 = height / 2f * Math.sin(Math.toRadians(45.0f));
		leftX = (width / 2f + 0.0f) - x1;
		rightX = (width / 2f + x1) - 0.0f;
		topY = height / 2f + 0.0f - y1;
		bottomY = (height / 2f + y1) - 0.0f;
	}
}
