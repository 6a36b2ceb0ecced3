/*
 * Builds a right-pointing arrow callout as one closed path. A rectangle from x = 0 to tabWidth is
 * joined by a band to a triangular head that ends at (width, height / 2). The constructors store
 * up to four adjust values, taken from the map keys "adj1" to "adj4", and absent keys keep their
 * defaults. recompute() clamps the values in a fixed order, because each limit depends on an
 * earlier clamped value, and then stores the derived edges. getTextBox() and getPaths() read only
 * those fields, so recompute() must follow any size change.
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
 * Preset shape with four adjust values: adj1 band thickness, adj2 head half-height, adj3 head
 * length, adj4 band length.
 */
public class RightArrowCalloutGeometry extends Geometry {

	private double adjust1 = 25000;

	private double adjust2 = 25000;

	private double adjust3 = 25000;

	private double adjust4 = 64977;

	/**
	 * These limits are written by recompute() and read only there. They are kept as fields but
	 * nothing else uses them.
	 */
	private double adjust2Max;

	private double adjust2Limit;

	private double adjust3Limit;

	private double adjust4Limit;

	private double tabWidth;

	private double halfTab;

	private double innerRight;

	private double innerLeft;

	private double innerTop;

	private double innerBottom;

	private double rightSide;

	public RightArrowCalloutGeometry() {
	}

	public RightArrowCalloutGeometry(double adjust1, double adjust2, double adjust3, double adjust4) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
		this.adjust4 = adjust4;
	}

	public RightArrowCalloutGeometry(Map<String, Double> avList) {
		this();
		Double adj1 = avList.get("adj1");
		if (adj1 != null) {
			this.adjust1 = adj1.doubleValue();
		}
		Double adj2 = avList.get("adj2");
		if (adj2 != null) {
			this.adjust2 = adj2.doubleValue();
		}
		Double adj3 = avList.get("adj3");
		if (adj3 != null) {
			this.adjust3 = adj3.doubleValue();
		}
		Double adj4 = avList.get("adj4");
		if (adj4 != null) {
			this.adjust4 = adj4.doubleValue();
		}
	}

	@Override
	public final void recompute() {

		// adj2 is capped so g4, half the head height, is never more than height / 2 and stays
		// inside the box.
		adjust2Limit = 50000.0 * height / Math.min(width, height);

		double a2_f;
		if (adjust2 < 0) {
			a2_f = 0.0d;
		} else if (adjust2 > adjust2Limit) {
			a2_f = adjust2Limit;
		} else {
			a2_f = adjust2;
		}

		// adj1 may be at most twice the clamped adj2, which keeps the band (g5 = a1 * g3 / 200000)
		// no taller than the head (g4).
		adjust2Max = 2.0 * a2_f / 1.0;
		double a1_f;
		if (adjust1 < 0) {
			a1_f = 0.0d;
		} else if (adjust1 > adjust2Max) {
			a1_f = adjust2Max;
		} else {
			a1_f = adjust1;
		}

		// adj3 is capped so g10 never exceeds width and rightSide stays at or above zero.
		adjust3Limit = 100000.0 * width / Math.min(width, height);
		double a3_f;
		if (adjust3 < 0) {
			a3_f = 0.0d;
		} else if (adjust3 > adjust3Limit) {
			a3_f = adjust3Limit;
		} else {
			a3_f = adjust3;
		}

		// adj4 is capped at what remains after the head; with width 800, height 400 and adj3 =
		// 25000, g10 = 100 and the cap is 87500, so tabWidth <= 700 = rightSide.
		adjust4Limit = 100000.0 - Math.min(width, height) * a3_f / width;
		double a4_f;
		if (adjust4 < 0) {
			a4_f = 0.0d;
		} else if (adjust4 > adjust4Limit) {
			a4_f = adjust4Limit;
		} else {
			a4_f = adjust4;
		}

		// With width 800, height 400 and the defaults: g3 is 400, g4 is 100 and g5 is 50. The y
		// values g6 to g9 are 100, 150, 250 and 300. g10 is 100 and g11 is 700, and g12 is about
		// 519.8.
		double g1 = width;
		double g2 = height;
		double g3 = Math.min(g1, g2);
		double g4 = a2_f * g3 / 100000;
		double g5 = a1_f * g3 / 200000;
		// innerLeft and innerRight are y values despite their names: the head's top and bottom
		// edges.
		double g6 = g2 / 2 - g4;
		double g7 = g2 / 2 - g5;
		double g8 = g2 / 2 + g5;
		double g9 = g2 / 2 + g4;
		double g10 = g3 * a3_f / 100000;
		double g11 = g1 - g10;
		double g12 = g1 * a4_f / 100000;
		double g13 = g12 * 1.0 / 2.0;

		innerLeft = g6;
		innerTop = g7;
		innerBottom = g8;
		innerRight = g9;
		rightSide = g11;
		tabWidth = g12;
		halfTab = g13;

	}

	@Override
	public final Rect2 getTextBox() {
		// The text box covers only the rectangle part, x from 0 to tabWidth at full height,
		// truncated to int.
		return new Rect2(0, 0, (int) tabWidth, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> list = new ArrayList<Path2>();

		Path2 cloudPath = new Path2();
		// The path runs clockwise from the top-left: along the top to tabWidth, down to the band's
		// top, out to the head's base, up to the head's top corner, to the tip, and then back the
		// same way below.
		cloudPath.addCommand(new MoveTo(0.0d, 0d));
		cloudPath.addCommand(new LineTo(tabWidth, 0d));
		cloudPath.addCommand(new LineTo(tabWidth, innerTop));
		cloudPath.addCommand(new LineTo(rightSide, innerTop));
		cloudPath.addCommand(new LineTo(rightSide, innerLeft));
		cloudPath.addCommand(new LineTo(width, height / 2.0));
		cloudPath.addCommand(new LineTo(rightSide, innerRight));
		cloudPath.addCommand(new LineTo(rightSide, innerBottom));
		cloudPath.addCommand(new LineTo(tabWidth, innerBottom));
		cloudPath.addCommand(new LineTo(tabWidth, height));
		cloudPath.addCommand(new LineTo(0d, height));
		cloudPath.addCommand(new CloseCommand());
		list.add(cloudPath);

		return list;
	}

}
