/*
 * Builds a right block arrow as one closed path. A horizontal band from x = 0 to right is joined
 * to a triangular head that runs from right to the tip at (width, height / 2). adj1 and adj2 come
 * from the arguments or from map keys, and missing keys keep 50000. recompute() clamps both values
 * and stores the band's edges and the start of the head, and getTextBox() and getPaths() read only
 * those stored fields.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;
import com.lanrobex.office.powerpoint.path.Geometry;
import com.lanrobex.office.powerpoint.path.LineTo;
import com.lanrobex.office.powerpoint.path.MoveTo;
import com.lanrobex.office.powerpoint.path.Path2;
import com.lanrobex.office.powerpoint.drawing.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Preset shape with two adjust values: adj1 sets the height of the horizontal band, adj2 how far
 * the right tip reaches in.
 */
public class RightArrowGeometry extends Geometry {
	private double adjust1 = 50000d;
	private double adjust2 = 50000d;
	private double right;
	private double topCorner;
	private double bottomCorner;
	private double arcX;
	private double maxAdjust;

	public RightArrowGeometry() {
	}

	public RightArrowGeometry(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public RightArrowGeometry(Map<String, Double> avList) {
		this();
		Double adj1 = avList.get("adj1");
		if (adj1 != null) {
			this.adjust1 = adj1;
		}
		Double adj2 = avList.get("adj2");
		if (adj2 != null) {
			this.adjust2 = adj2;
		}

	}

	@Override
	public final void recompute() {
		// The cap on adj2 grows with width / min(width, height), so g4 can reach the whole width;
		// with width 800 and height 400 the cap is 200000.
		maxAdjust = 100000.0 * width / Math.min(width, height);
		// adj1 is held to 0..100000, so the band, which is 2 * g6 tall, ranges from nothing to the
		// full height.
		double a1_f;
		if (adjust1 < 0) {
			a1_f = 0;
		} else if (adjust1 > 100000) {
			a1_f = 100000;
		} else {
			a1_f = adjust1;
		}
		double a2_f;
		if (adjust2 < 0) {
			a2_f = 0;
		} else if (adjust2 > maxAdjust) {
			a2_f = maxAdjust;
		} else {
			a2_f = adjust2;
		}
		double g1 = width;
		double g2 = height;
		double g3 = Math.min(g1, g2);
		double g4 = a2_f * g3 / 100000;
		// g5 is the x where the head starts. With width 800, height 400 and adj2 50000, g4 is 200,
		// so right is 600.
		double g5 = g1 - g4;
		// g6 is half the band height; adj1 = 50000 with height 400 gives g6 = 100, so the band
		// runs from 100 to 300.
		double g6 = a1_f * g2 / 200000;
		double g7 = g2 / 2 - g6;
		double g8 = g2 / 2 + g6;
		// g9 is where the tip's slanted edge meets the band; with g7 = 100, g4 = 200 and height
		// 400, g9 = 100 and arcX = right + 100.
		double g9 = g7 * g4 / (g2 / 2);
		double g10 = g5 + g9;

		topCorner = (g7);
		right = g5;
		bottomCorner = (g8);
		arcX = (g10);
	}

	@Override
	public final Rect2 getTextBox() {
		// The text box takes the band's top and bottom and runs in x from 0 to arcX, where the
		// head's slanted edge reaches the band, so text can extend into the head.
		return new Rect2(0, (int) topCorner, (int) arcX, (int)bottomCorner);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		Path2 trianglePath = new Path2();
		// The path runs from the band's top-left, along to the head's base, up to y = 0, to the
		// tip, down to height, and back along the band's bottom edge.
		trianglePath.addCommand(new MoveTo(0.0, topCorner));
		trianglePath.addCommand(new LineTo(right, topCorner));
		trianglePath.addCommand(new LineTo(right,  0));
		trianglePath.addCommand(new LineTo(width, height/2.0));
		trianglePath.addCommand(new LineTo(right,  height));
		trianglePath.addCommand(new LineTo(right, bottomCorner));
		trianglePath.addCommand(new LineTo(0.0, bottomCorner));
		trianglePath.addCommand(new CloseCommand());
		list.add(trianglePath);

		return list;
	}

}
