/*
 * Describes a brace that opens to the right. The outline leaves the bottom-right corner, curls in
 * to x = width / 2 and runs up. It then curves to x = 0 around y = cornerOffset, runs up again and
 * curls to the top-right corner. recompute() clamps the two adjusts and derives the curl height
 * radius, the point's position and the text box edges, which getPaths() and getTextBox() only
 * read.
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
 * Band with arced ends, drawn as a filled unstroked outline plus a separate
 * unfilled outline.
 */
public class LeftBraceGeometry extends Geometry {
	/**
	 * Adjust values are in 1/100000 units.
	 */
	private double adjust1 = 8333;
	private double adjust2 = 50000;
	private double maxRadius;
	private double cornerOffset;
	private double radius;

	private double xRight;
	private double yBottom;
	private double yArc;
	private double yTop;

	public LeftBraceGeometry(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public LeftBraceGeometry() {
	}

	public LeftBraceGeometry(Map<String, Double> adjustValues) {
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
		return new Rect2((int) this.xRight, (int) this.yTop, (int) this.width,
				(int) this.yBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> ps = new ArrayList<Path2>();

		Path2 p1 = new Path2();
		// The filled copy is not stroked and takes no extrusion; the second path draws the outline
		// without fill, so both are needed to get fill and outline.
		p1.extrusionOk = false;
		p1.stroke = false;

		p1.addCommand(new MoveTo(this.width, this.height));
		// Arc angles are in 60000ths of a degree: 5400000 is 90 degrees, 10800000 is 180.
		p1.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 5400000,
				5400000));
		// Every arc is width / 2 wide and radius high, so radius alone sets the height of all four
		// curls.
		p1.addCommand(new LineTo(this.width / 2.0, this.yArc));
		p1.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 0,
				-5400000));
		p1.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 5400000,
				-5400000));
		p1.addCommand(new LineTo(this.width / 2.0, this.radius));
		p1.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 10800000,
				5400000));
		p1.addCommand(new CloseCommand());
		ps.add(p1);

		// p2 repeats p1's commands but has no final CloseCommand, so its outline is left open
		// between the top-right end and the bottom-right start. Any change to one command list
		// must also be made to the other.
		Path2 p2 = new Path2();
		p2.fill = Path2.FillMode.None;
		p2.addCommand(new MoveTo(this.width, this.height));
		p2.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 5400000,
				5400000));
		p2.addCommand(new LineTo(this.width / 2.0, this.yArc));
		p2.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 0,
				-5400000));
		p2.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 5400000,
				-5400000));
		p2.addCommand(new LineTo(this.width / 2.0, this.radius));
		p2.addCommand(new ArcToCommand(this.width / 2.0, this.radius, 10800000,
				5400000));
		ps.add(p2);

		return ps;
	}

	@Override
	public final void recompute() {
		double adj2 = this.adjust2 < 0 ? 0
				: (this.adjust2 > 100000 ? 100000 : this.adjust2);
		// The radius cap is half of the smaller gap on either side of adj2, scaled from height to
		// short-side units; for adj2 = 50000 on a square it is 25000.
		this.maxRadius = Math.min(100000 - adj2, adj2) * 1 / 2 * this.height
				/ Math.min(this.width, this.height);
		// adj1 must be clamped after maxRadius is known.
		double adj1 = this.adjust1 < 0 ? 0
				: (this.adjust1 > this.maxRadius ? this.maxRadius : this.adjust1);
		// After both clamps, radius is at most half of the smaller of cornerOffset and height -
		// cornerOffset, so the two curls in each half fit without crossing. For 100 x 400 with
		// adj2 50000, the cap is 100000, allowing a radius up to 100 against a cornerOffset of
		// 200.
		this.radius = adj1 * Math.min(this.width, this.height) / 100000;
		// cornerOffset is set but not read by getPaths(); only yArc uses it.
		this.cornerOffset = adj2 * this.height / 100000;
		// yArc is where the lower straight run ends, one radius below cornerOffset.
		this.yArc = this.cornerOffset + this.radius - 0;
		// adj1 is reused here as the x offset of the 45 degree point on the arc of radius width /
		// 2; for width 200 that is about 70.7.
		adj1 = this.width / 2.0 * Math.cos(Math.toRadians(45));
		double d1 = this.radius * Math.sin(Math.toRadians(45));
		// For a 100 x 100 shape with the defaults: radius = 8.333, cornerOffset = 50, yArc =
		// 58.33, xRight = 64.64, yTop = 2.44 and yBottom = 97.56.
		this.xRight = this.width + 0 - adj1;
		this.yTop = this.radius + 0 - d1;
		// yTop and yBottom put the text box at the 45 degree points of the end arcs.
		this.yBottom = this.height + d1 - this.radius;
	}
}
