/*
 * Builds a rectangle outline whose two top corners share one arc radius and whose two bottom
 * corners share another. Both radii are scaled from the shorter side. The constructors only store
 * the raw adj1 and adj2. recompute() clamps them and caches the radii, the edge end points and the
 * text insets in fields. getPaths() and getTextBox() only read those fields, so recompute() must
 * run after the size or the adjustments change and before either getter is called.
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
 * Rectangle whose top corners are rounded by adj1 and bottom corners by adj2.
 */
public class Round2SameRectGeometry extends Geometry {
	/**
	 * adj1 sets the top-corner radius and adj2 the bottom-corner radius, both in 1/100000 of the
	 * shorter side; adj2 defaults to 0, so the bottom corners start square.
	 */
	private double	adj1	= 16667.0;
	private double	adj2	= 0;

	/**
	 * Cached by recompute(): leftX and leftY are the top and bottom radii, rightX and bottomY are
	 * where the straight top and right edges end, and the other fields are text-box coordinates.
	 */
	private double	leftX, rightX, leftY, bottomY, cornerInset, cornerRadiusX, rightEdge, bottomEdge;

	public Round2SameRectGeometry(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Round2SameRectGeometry() {

	}

	/**
	 * Keys absent from the map, or mapped to null, keep the field defaults.
	 */
	public Round2SameRectGeometry(Map<String, Double> adjustments) {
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
		return new Rect2((int) cornerInset, (int) cornerRadiusX, (int) rightEdge, (int) bottomEdge);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p3 = new Path2();
		// The outline runs clockwise from the top edge, joining each straight edge to an arc of
		// the top radius leftX or the bottom radius leftY.
		p3.addCommand(new MoveTo(leftX, 0));
		p3.addCommand(new LineTo(rightX, 0));
		p3.addCommand(new ArcToCommand(leftX, leftX, 16200000.0, 5400000.0));
		p3.addCommand(new LineTo(width, bottomY));
		p3.addCommand(new ArcToCommand(leftY, leftY, 0, 5400000.0));
		p3.addCommand(new LineTo(leftY, height));
		p3.addCommand(new ArcToCommand(leftY, leftY, 5400000.0, 5400000.0));
		p3.addCommand(new LineTo(0, leftX));
		p3.addCommand(new ArcToCommand(leftX, leftX, 10800000.0, 5400000.0));
		p3.addCommand(new CloseCommand());
		paths.add(p3);

		return paths;
	}

	@Override
	public final void recompute() {
		double adj1_clamp = this.adj1;
		// Clamping to 50000 caps each radius at half the shorter side, so neither two arcs on one
		// edge nor a top and a bottom arc on one side can overlap.
		if (adj1_clamp < 0) adj1_clamp = 0;
		if (adj1_clamp > 50000) adj1_clamp = 50000;

		double adj2_clamp = this.adj2;
		if (adj2_clamp < 0) adj2_clamp = 0;
		if (adj2_clamp > 50000) adj2_clamp = 50000;

		// Top corner radius, from adj1 scaled by the shorter side; adj1 = 50000 on a 200x100 shape
		// gives 50.
		leftX = Math.min(this.width, this.height) * adj1_clamp / 100000.0;
		rightX = this.width + 0 /* logical_width */- leftX;
		// Bottom corner radius, from adj2 scaled the same way.
		leftY = Math.min(this.width, this.height) * adj2_clamp / 100000.0;
		bottomY = this.height + 0 /* logical_height */- leftY;
		// text insets: (1 - sin(pi/4)) of the top and bottom corner radii
		cornerRadiusX = leftX * 29289 / 100000;
		double bottomInset = leftY * 29289 / 100000;
		// Picks the inset of the larger radius for the left and right sides, while the bottom edge
		// always uses the bottom inset; a tie takes bottomInset.
		cornerInset = (leftX + 0 - leftY > 0 ? cornerRadiusX : bottomInset);
		rightEdge = this.width + 0 - cornerInset;
		bottomEdge = this.height + 0 - bottomInset;
	}
}
