/*
 * Describes a left-pointing arrow. Its tip is at the middle of the left edge, and the back of its
 * head runs along x = xLeft from top to bottom. A shaft runs from there to the right edge.
 * recompute() clamps both adjusts and fills the fields that getPaths() and getTextBox() read, so
 * it must run after any size change.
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

public class LeftArrowGeometry extends Geometry {
	/**
	 * Adjust values are in 1/100000 units; 50000 is half the reference length.
	 */
	private double adjust1 = 50000;
	private double adjust2 = 50000;
	private double maxAdjust;
	private double xCenter;
	private double xLeft;
	private double yBottom;
	private double yTop;

	public LeftArrowGeometry(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public LeftArrowGeometry() {
	}

	/**
	 * Keys missing from the map leave the defaults in place.
	 */
	public LeftArrowGeometry(Map<String, Double> adjustValues) {
		this();
		Double d = adjustValues.get("adj1");
		if (d != null)
			this.adjust1 = d;
		d = adjustValues.get("adj2");
		if (d != null)
			this.adjust2 = d;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) this.xCenter, (int) this.yTop, (int) this.width,
				(int) this.yBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> ps = new ArrayList<Path2>();

		Path2 p = new Path2();

		// Vertices in order: the tip, then the top of the head's back, then the inner corner at
		// the shaft top. Next come the shaft's top-right and bottom-right corners, the inner
		// corner at the shaft bottom and the bottom of the head's back. The close returns to the
		// tip.
		p.addCommand(new MoveTo(0, this.height / 2.0));
		p.addCommand(new LineTo(this.xLeft, 0));
		p.addCommand(new LineTo(this.xLeft, this.yTop));
		p.addCommand(new LineTo(this.width, this.yTop));
		p.addCommand(new LineTo(this.width, this.yBottom));
		p.addCommand(new LineTo(this.xLeft, this.yBottom));
		p.addCommand(new LineTo(this.xLeft, this.height));
		p.addCommand(new CloseCommand());
		ps.add(p);

		return ps;
	}

	@Override
	public final void recompute() {
		// adj2 may reach width / min(width, height) of the short side, so the notch can span the
		// full width; for 200 x 100 the cap is 200000.
		this.maxAdjust = this.width * 100000 / Math.min(this.width, this.height);
		double adj1 = this.adjust1 < 0 ? 0
				: (this.adjust1 > 100000 ? 100000 : this.adjust1);
		double adj2 = this.adjust2 < 0 ? 0
				: (this.adjust2 > this.maxAdjust ? this.maxAdjust
						: this.adjust2);
		// Converts adj2 to a length along the short side: 50000 on a 100 high shape gives 50.
		adj2 = adj2 * Math.min(this.width, this.height) / 100000;
		// adj1 sets the full bar height as a share of the height; half of it goes each side of the
		// middle.
		double oy2 = adj1 * this.height / 200000;
		// For 200 x 100 with both defaults: xLeft = 50, oy2 = 25, yTop = 25, yBottom = 75, ox = 25
		// and xCenter = 25.
		this.xLeft = 0 + adj2 - 0;
		this.yTop = this.height / 2.0 + 0 - oy2;
		this.yBottom = oy2 + this.height / 2.0 - 0;
		// Where the diagonal edge from the tip meets yTop; it scales xLeft by yTop over half the
		// height.
		double ox = adj2 * this.yTop / (this.height / 2.0);
		// With height 0 the ox line divides 0 by 0, so xCenter is NaN, which the (int) cast in
		// getTextBox() turns into 0.
		this.xCenter = 0 + this.xLeft - ox;
	}
}
