/*
 * Draws an unfilled connector from the top-left corner: right to splitX, down to splitY, right to
 * the right edge, then down to the bottom-right corner. The two adjust values come from the
 * constructor or the "adj1" and "adj2" keys and both default to the middle. recompute() scales
 * them into splitX and splitY, which getPaths() reads.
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
 * Open two-step polyline; both ratios are in 100000ths of width or height and are not clamped.
 */
public class BentConnector4Geometry extends Geometry {

	private double midX;
	private double splitY;
	private double splitX;
	private double midY;
	private double adjRatioX = 50000.0;
	private double adjRatioY = 50000.0;

	public BentConnector4Geometry() {
	}

	public BentConnector4Geometry(double adjRatioX, double adjRatioY) {
		this();
		this.adjRatioX = adjRatioX;
		this.adjRatioY = adjRatioY;
	}

	public BentConnector4Geometry(Map<String, Double> adj) {
		this();
		Double adjRatioX = adj.get("adj1");
		if (adjRatioX != null) {
			this.adjRatioX = adjRatioX.doubleValue();
		}
		Double adjRatioY = adj.get("adj2");
		if (adjRatioY != null) {
			this.adjRatioY = adjRatioY.doubleValue();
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
		// The middle horizontal run sits at splitY, so adjRatioY 0 lays it on the top edge and
		// 100000 on the bottom edge.
		pth.addCommand(new LineTo(this.splitX, this.splitY));
		pth.addCommand(new LineTo(this.width, this.splitY));
		pth.addCommand(new LineTo(this.width, this.height));
		paths.add(pth);

		return paths;
	}

	@Override
	public final void recompute() {
		// Width 300 with the default 50000 gives splitX 150, and height 80 gives splitY 40.
		this.splitX = this.width * this.adjRatioX / 100000.0;
		// midX and midY are computed but getPaths() never reads them.
		this.midX = (this.splitX + this.width) / 2.0;
		this.splitY = this.height * this.adjRatioY / 100000.0;
		this.midY = (0.0 + this.splitY) / 2.0;
	}
}
