/*
 * Draws an unfilled Z-shaped connector from the top-left to the bottom-right corner, with its
 * single vertical leg at splitX. Its one adjust value comes from the constructor or the "adj1" map
 * key and defaults to the middle. recompute() turns it into splitX, which getPaths() reads, so
 * call recompute() after changing the size.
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
 * Open step polyline across the top, down at splitX, then along the bottom edge.
 */
public class BentConnector3Geometry extends Geometry {

	/**
	 * Stays zero until recompute() runs, which puts the vertical leg on the left edge.
	 */
	private double splitX;
	private double adjRatio = 50000.0;

	public BentConnector3Geometry() {
	}

	public BentConnector3Geometry(double adjRatio) {
		this();
		this.adjRatio = adjRatio;
	}

	public BentConnector3Geometry(Map<String, Double> adj) {
		this();
		// An absent key keeps the 50000 default, so the leg stays at mid-width.
		Double adjRatio = adj.get("adj1");
		if (adjRatio != null) {
			this.adjRatio = adjRatio.doubleValue();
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
		pth.addCommand(new LineTo(this.splitX, 0.0));
		pth.addCommand(new LineTo(this.splitX, this.height));
		pth.addCommand(new LineTo(this.width, this.height));
		paths.add(pth);

		return paths;
	}

	@Override
	public final void recompute() {
		// adjRatio is a fraction of the width in 100000ths and is not clamped: 50000 on a width of
		// 200 gives 100; negative values or values over 100000 put the step outside the box.
		this.splitX = this.width * this.adjRatio / 100000.0;
	}
}
