/*
 * Builds a rectangle whose diagonal corner pairs share two radii, as one closed path. The
 * constructors store adj1 and adj2 only. recompute() clamps them, turns them into radii and the
 * positions where the arcs start, and picks a single inset for the text box. getPaths() then walks
 * around the edge, drawing each corner with an arc of the matching radius.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.path.ArcToCommand;
import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rectangle with rounded diagonal corners.
 * <p>
 * Variables:
 * <ul>
 * <li>adj1 - radius of the top-left and bottom-right corners
 * <li>adj2 - radius of the top-right and bottom-left corners
 * </ul>
 * Both are clamped to 0..50000 and scaled by the shorter side / 100000.
 * </p>
 */
public class Round2DiagRectGeometry extends Geometry {
	/**
	 * These defaults round only the top-left and bottom-right corners.
	 */
	private double	adj1	= 16667.0;
	private double	adj2	= 0;

	/**
	 * All of these are derived state, written only by recompute() and read by getTextBox() and
	 * getPaths(); they stay zero until recompute() runs, so it must be called after the size is
	 * set.
	 */
	private double	leftX, topY, rightX, bottomY, cornerInset, cornerRadiusX, cornerRadiusY;

	/**
	 * @param adj1
	 *            radius of the top-left and bottom-right corners
	 * @param adj2
	 *            radius of the top-right and bottom-left corners
	 */
	public Round2DiagRectGeometry(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Round2DiagRectGeometry() {

	}

	/**
	 * Keys absent from the map, or mapped to null, leave the field defaults in place.
	 */
	public Round2DiagRectGeometry(Map<String, Double> adjustments) {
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
		// The text box is inset by cornerInset on all four sides, from (cornerInset, cornerInset)
		// to (width - cornerInset, height - cornerInset).
		return new Rect2((int) cornerInset, (int) cornerInset, (int) rightX, (int) bottomY);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		// Despite the names, leftX is the adj1 radius, cornerRadiusY the adj2 radius, topY the x
		// where the top-right arc starts and cornerRadiusX the y where the bottom-right arc
		// starts. A zero radius gives a zero-size arc, so that corner stays square.
		Path2 p3 = new Path2();
		p3.addCommand(new MoveTo(leftX, 0));
		p3.addCommand(new LineTo(topY, 0));
		p3.addCommand(new ArcToCommand(cornerRadiusY, cornerRadiusY, 16200000.0, 5400000.0));
		p3.addCommand(new LineTo(width, cornerRadiusX));
		p3.addCommand(new ArcToCommand(leftX, leftX, 0, 5400000.0));
		p3.addCommand(new LineTo(cornerRadiusY, height));
		p3.addCommand(new ArcToCommand(cornerRadiusY, cornerRadiusY, 5400000.0, 5400000.0));
		p3.addCommand(new LineTo(0, leftX));
		p3.addCommand(new ArcToCommand(leftX, leftX, 10800000.0, 5400000.0));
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
		if (adj2_clamp < 0) adj2_clamp = 0;
		if (adj2_clamp > 50000) adj2_clamp = 50000;

		// Radius of the top-left and bottom-right corners; with adj1 = 16667 on a 600x300 shape it
		// is 300 * 16667 / 100000 = 50.0.
		leftX = Math.min(this.width, this.height) * adj1_clamp / 100000.0;
		// The bottom-right arc starts this far down: 300 - 50 = 250 in the example above. topY is
		// likewise the x where the top-right arc starts, equal to width when adj2 is 0.
		cornerRadiusX = this.height + 0 /* logical_height */- leftX;
		// Radius of the top-right and bottom-left corners, scaled the same way from adj2; the
		// default adj2 = 0 gives square corners there.
		cornerRadiusY = Math.min(this.width, this.height) * adj2_clamp / 100000.0;
		topY = this.width + 0 /* logical_width */- cornerRadiusY;
		// text inset: (1 - sin(pi/4)) of the larger corner radius
		double insetX = leftX * 29289 / 100000;
		double insetY = cornerRadiusY * 29289 / 100000;
		// The larger of the two insets wins, so the text box clears whichever corner is rounder;
		// equal insets take insetY, which has the same value.
		cornerInset = (insetX + 0 - insetY > 0 ? insetX : insetY);
		// With leftX 50 and adj2 0, insetX is about 14.6 and insetY is 0, so cornerInset is about
		// 14.6, rightX about 585.4 and bottomY about 285.4.
		rightX = this.width + 0 - cornerInset;
		bottomY = this.height + 0 - cornerInset;
	}
}
