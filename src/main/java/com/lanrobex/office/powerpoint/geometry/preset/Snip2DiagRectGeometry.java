/*
 * Builds a rectangle with two diagonal pairs of corners cut straight. adj1 sizes the top-left and
 * bottom-right cuts, and adj2 sizes the top-right and bottom-left cuts. recompute() clamps both,
 * turns them into lengths from the shorter side, and caches the vertex coordinates and one text
 * inset used on every side. getPaths() and getTextBox() only read those fields, so recompute()
 * must run after any change to the size or the adjustments.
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

public class Snip2DiagRectGeometry extends Geometry {

	private double	adj1	= 0;
	private double	adj2	= 16667;

	/**
	 * leftX and chamferX are the two cut lengths; the other vertex coordinates are width or height
	 * minus one of them, and cornerInset, rightX and bottomY bound the text box.
	 */
	private double	leftX, rightX, topX, chamferX, cornerInset, bottomY, rightChamferX, chamferY, leftChamferY;

	/**
	 * @param adj1
	 *            cut size of the top-left and bottom-right corners, 0..50000
	 *            of the shorter side / 100000
	 * @param adj2
	 *            cut size of the top-right and bottom-left corners, 0..50000
	 *            of the shorter side / 100000
	 */
	public Snip2DiagRectGeometry(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Snip2DiagRectGeometry() {

	}

	public Snip2DiagRectGeometry(Map<String, Double> adjustments) {
		this();
		Double adj1_temp = adjustments.get("adj1");
		if (adj1_temp != null) {
			adj1 = adj1_temp;
		}
		Double adj2_temp = adjustments.get("adj2");
		if (adj2_temp != null) {
			adj2 = adj2_temp;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) cornerInset, (int) cornerInset, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p3 = new Path2();
		// Starts on the top edge just past the top-left cut; with adj1 at 0 this is the corner
		// itself.
		p3.addCommand(new MoveTo(leftX, 0));
		p3.addCommand(new LineTo(topX, 0));
		// Outline runs clockwise from the top edge; each corner is one straight cut, and a zero
		// cut makes a zero-length edge.
		p3.addCommand(new LineTo(width, chamferX));
		p3.addCommand(new LineTo(width, chamferY));
		p3.addCommand(new LineTo(rightChamferX, height));
		p3.addCommand(new LineTo(chamferX, height));
		p3.addCommand(new LineTo(0, leftChamferY));
		// Returns to the left edge at the depth of the top-left cut; the close command then draws
		// that cut back to the start point.
		p3.addCommand(new LineTo(0, leftX));
		p3.addCommand(new CloseCommand());
		paths.add(p3);

		return paths;
	}

	@Override
	public final void recompute() {
		double adj1_clamp = this.adj1;
		if (adj1_clamp < 0) adj1_clamp = 0;
		if (adj1_clamp > 50000) adj1_clamp = 50000;

		double adj2_clamp = this.adj2;
		// Each cut is at most half the shorter side, so two cuts on one edge can meet but never
		// cross.
		if (adj2_clamp < 0) adj2_clamp = 0;
		if (adj2_clamp > 50000) adj2_clamp = 50000;

		// Cut of the top-left and bottom-right corners; adj1 defaults to 0, so these corners stay
		// square unless set.
		leftX = adj1_clamp * Math.min(this.width, this.height) / 100000.0;
		rightChamferX = this.width + 0 /* logical_width */- leftX;
		chamferY = this.height + 0 /* logical_height */- leftX;
		// Cut of the top-right and bottom-left corners; the default 16667 on 600x300 gives 50.0.
		chamferX = Math.min(this.width, this.height) * adj2_clamp / 100000.0;
		topX = this.width + 0 /* logical_width */- chamferX;
		leftChamferY = this.height + 0 /* logical_height */- chamferX;
		// text inset: half of the larger cut
		cornerInset = (leftX + 0 - chamferX > 0 ? leftX : chamferX) * 1 / 2.0;
		// With adj1 0 and adj2 16667 on 600x300, the cuts are 0 and about 50.0, so the inset is 25
		// and the box ends near 575 across and 275 down; equal cuts take chamferX, which has the
		// same length.
		rightX = this.width + 0 - cornerInset;
		bottomY = this.height + 0 - cornerInset;
	}
}
