/*
 * Computes a trapezoid whose bottom edge is the full width and whose top edge is inset separately
 * from each side. adjust1 sets the left inset and adjust2 the right, each as a fraction of the
 * shorter side. onPositionSet clamps both and caches the top corners. toPathData reads them while
 * tracing the four corners from the bottom-left, so onPositionSet must run first.
 */
package com.lanrobex.office.word.shape.preset;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NonIsoscelesTrapezoidShape extends PathNode {

	private double adjust1;
	private double adjust2;
	private double offsetX;
	private double maxAdj;
	private double x2;
	private double midX;
	private double halfOffset;
	private double x3;
	private double yPeak;
	private double x4;

	public NonIsoscelesTrapezoidShape() {
		this.adjust1 = 25000;
		this.adjust2 = 25000;
	}

	public NonIsoscelesTrapezoidShape(double adj1, double adj2) {
		this();
		this.adjust1 = adj1;
		this.adjust2 = adj2;
	}

	public NonIsoscelesTrapezoidShape(Map<String, Double> adjs) {
		this();

		Double val = adjs.get("adj1");
		if (val != null)
			this.adjust1 = val;

		val = adjs.get("adj2");
		if (val != null)
			this.adjust2 = val;
	}

	@Override
	public final List<ShapePath> toPathData() {
		final List<ShapePath> rs = new ArrayList<>();

		final ShapePath p = new ShapePath();
		p.addCommand(new MoveTo(0, y));
		p.addCommand(new LineTo(offsetX, 0));
		p.addCommand(new LineTo(x2, 0));
		p.addCommand(new LineTo(x, y));
		p.addCommand(new CloseCommand());

		rs.add(p);
		return rs;
	}

	@Override
	protected final void onPositionSet() {
		double adj1;
		double adj2;

		// maxAdj lets an inset reach the full width. For a 300 by 100 box, maxAdj = 150000, and
		// adj1 = 150000 gives offsetX = 150000 * 100 / 100000 = 300.
		maxAdj = 50000.0 * x / Math.min(x, y);
		adj1 = (adjust1 < 0 ? 0 : ( adjust1 > maxAdj ? maxAdj : adjust1 ));
		adj2 = (this.adjust2 < 0 ? 0 : ( this.adjust2 > maxAdj ? maxAdj : this.adjust2 ));



		// halfOffset is half the left inset, and offsetX doubles it back to the full inset used by
		// the path.
		halfOffset = adj1 * Math.min(x, y) / 200000;
		offsetX = 2 * halfOffset;

		// x2 is the top-right corner, pulled in from x by adj2 of the shorter side: adj2 = 25000
		// on a 300 by 100 box gives x2 = 275.
		x2 = x + 0.0 - adj2 * Math.min(x, y) / 100000;
		midX = (x2 + x) / 2;

		yPeak = Math.max(adj1, adj2) * (y / 3) / maxAdj;
		x3 = x / 3 * adj1 / maxAdj;
		x4 = x + 0.0 - x / 3 * adj2 / maxAdj;
	}
}
