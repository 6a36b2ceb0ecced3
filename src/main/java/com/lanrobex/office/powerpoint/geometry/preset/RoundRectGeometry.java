/*
 * Builds a rectangle with all four corners rounded by one radius, taken from adj and the shorter
 * side. recompute() clamps adj, then caches the radius, the points where the straight edges end,
 * and a text box inset by the same amount on every side. getPaths() and getTextBox() read only
 * those fields, so recompute() must run first after any change to the size or the adjustment.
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

public class RoundRectGeometry extends Geometry {
	/**
	 * The radius is in 1/100000 of the shorter side; recompute() holds it to 0..50000, so the
	 * radius is at most half the shorter side and the arcs never overlap.
	 */
	private double	adj	= 16667.0;

	/**
	 * leftEdge and bottomEdge are width and height minus the radius, where the top and right
	 * straight edges end; rightInset and bottomInset are the far coordinates of the text box.
	 */
	private double	cornerX, leftEdge, bottomEdge, cornerInset, rightInset, bottomInset;

	public RoundRectGeometry(double adj) {
		this();
		this.adj = adj;
	}

	public RoundRectGeometry() {

	}

	public RoundRectGeometry(Map<String, Double> adjustments) {
		this();
		// A missing or null "adj" keeps the default 16667.
		Double adj_temp = adjustments.get("adj");
		if (adj_temp != null) {
			adj = adj_temp;
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) cornerInset, (int) cornerInset, (int) rightInset, (int) bottomInset);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 p3 = new Path2();
		// The outline starts on the left edge below the top-left arc and runs clockwise through
		// all four corners.
		p3.addCommand(new MoveTo(0, cornerX));
		p3.addCommand(new ArcToCommand(cornerX, cornerX, 10800000.0, 5400000.0));
		p3.addCommand(new LineTo(leftEdge, 0));
		p3.addCommand(new ArcToCommand(cornerX, cornerX, 16200000.0, 5400000.0));
		p3.addCommand(new LineTo(width, bottomEdge));
		p3.addCommand(new ArcToCommand(cornerX, cornerX, 0, 5400000.0));
		p3.addCommand(new LineTo(cornerX, height));
		p3.addCommand(new ArcToCommand(cornerX, cornerX, 5400000.0, 5400000.0));
		p3.addCommand(new CloseCommand());
		paths.add(p3);

		return paths;
	}

	@Override
	public final void recompute() {
		double adj_clamp = this.adj;
		if (adj_clamp < 0) adj_clamp = 0;
		if (adj_clamp > 50000) adj_clamp = 50000;

		// One radius serves all four corners; adj 16667 on 300x600 gives 300 * 16667 / 100000 =
		// 50.0.
		cornerX = adj_clamp * Math.min(width, height) / 100000.0;
		leftEdge = this.width + 0 /* logical_width */- cornerX;
		bottomEdge = this.height + 0 /* logical_height */- cornerX;
		// text inset: (1 - sin(pi/4)) of the corner radius
		cornerInset = cornerX * 29289 / 100000;
		rightInset = this.width + 0 - cornerInset;
		bottomInset = this.height + 0 - cornerInset;
	}
}
