/*
 * Draws an unfilled connector with several bends: along the top edge to x1, down to y1, across to
 * x2, down to the bottom edge and right to the bottom-right corner. recompute() scales the three
 * adjust values into x1, x2 and y1, and getPaths() reads only those and the size, so it must
 * follow recompute(). All three default to the middle, which makes x1 and x2 equal and leaves the
 * crossing run with zero length.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.path.Path2.FillMode;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Open three-step polyline; adjX1 and adjX2 are unclamped fractions of width in 100000ths and adjY
 * of height.
 */
public class BentConnector5Geometry extends Geometry {
	private double midX;
	private double midY1;
	/**
	 * Height of the middle horizontal run, taken from adjY.
	 */
	private double y1;
	private double adjX1 = 50000.0;
	private double x1;
	private double adjX2 = 50000.0;
	private double x2;
	private double adjY = 50000.0;
	private double midY2;

	public BentConnector5Geometry() {
	}

	/**
	 * The argument order is adjX1, adjY, adjX2, matching the "adj1", "adj2", "adj3" keys below.
	 */
	public BentConnector5Geometry(double adjX1, double adjY, double adjX2) {
		this();
		this.adjX1 = adjX1;
		this.adjY = adjY;
		this.adjX2 = adjX2;
	}

	public BentConnector5Geometry(Map<String, Double> adj) {
		this();
		Double adjX1 = adj.get("adj1");
		if (adjX1 != null) {
			this.adjX1 = adjX1.doubleValue();
		}
		Double adjY = adj.get("adj2");
		if (adjY != null) {
			this.adjY = adjY.doubleValue();
		}
		Double adjX2 = adj.get("adj3");
		if (adjX2 != null) {
			this.adjX2 = adjX2.doubleValue();
		}
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		Path2 pth = new Path2();
		pth.fill = FillMode.None;
		pth.addCommand(new MoveTo(0.0, 0.0));
		pth.addCommand(new LineTo(this.x1, 0.0));
		pth.addCommand(new LineTo(this.x1, this.y1));
		pth.addCommand(new LineTo(this.x2, this.y1));
		pth.addCommand(new LineTo(this.x2, this.height));
		pth.addCommand(new LineTo(this.width, this.height));
		paths.add(pth);

		return paths;
	}

	@Override
	public final void recompute() {
		// Width 200 with adjX1 25000 and adjX2 75000 gives x1 50 and x2 150. x2 may lie left of
		// x1, and the crossing run then goes leftwards.
		this.x1 = this.width * this.adjX1 / 100000.0;
		this.x2 = this.width * this.adjX2 / 100000.0;
		// Midpoints are kept in fields but getPaths() never reads them.
		this.midX = (this.x1 + this.x2) / 2.0;
		this.y1 = this.height * this.adjY / 100000.0;
		this.midY1 = (0.0 + this.y1) / 2.0;
		this.midY2 = (this.height + this.y1) / 2.0;
	}
}
