/*
 * Builds a single closed four-sided stripe through (0, midY), (tipX, 0), the top-right corner and
 * the bottom-left corner. One adjustment, clamped to [0, 100000], sets how far along the top and
 * left edges the stripe's inner edge starts. recompute caches those points and the text box
 * corner.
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

/**
 * Implement the DiagStripe shape
 * 
 */
public class DiagStripeGeometry extends Geometry {

	/**
	 * The value is stored unclamped; recompute limits it.
	 */
	public DiagStripeGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public DiagStripeGeometry() {
	}

	/**
	 * Only the key "adj" is read; adjustments must not be null, because get on a null reference
	 * throws NullPointerException.
	 */
	public DiagStripeGeometry(Map<String, Double> adjustments) {
		this();
		Double a = adjustments.get("adj");
		if (a != null) {
			adjust = a;
		}
	}

	/**
	 * centerX and bottomY keep their default 0 until recompute runs, so the box is empty before
	 * then.
	 */
	@Override
	public final Rect2 getTextBox() {
		// The text box runs to the midpoints computed in recompute. With width 100, height 80 and
		// the default 50000, it spans (0,0) to (75,60).
		return new Rect2(0, 0, (int) centerX, (int) bottomY);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> array = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		Path2 p = new com.lanrobex.office.powerpoint.path.Path2();
		p.addCommand(new MoveTo(0, midY));
		// The path uses tipX and midY only; halfTipX and halfBottomY are computed but not drawn.
		p.addCommand(new LineTo(tipX, 0));
		// From the top-right corner the path runs straight to the bottom-left corner, so that
		// diagonal is the stripe's outer edge.
		p.addCommand(new LineTo(width, 0));
		p.addCommand(new LineTo(0, height));
		p.addCommand(new CloseCommand());
		array.add(p);
		return array;
	}

	private double halfTipX;
	private double halfBottomY;
	private double tipX;
	private double midY;
	private double centerX;
	private double bottomY;
	private double adjust = 50000.0f;

	@Override
	public final void recompute() {
		// clamp the adjust value to [0, 100000]
		double a = 0.0f;
		// At 0, tipX and midY are both 0 and the stripe becomes the triangle of the top-left half;
		// at 100000 its inner edge reaches the corners.
		if (adjust < 0.0f) {
			a = 0.0f;
		} else if (adjust > 100000.0f) {
			a = 100000.0f;
		} else {
			a = adjust;
		}
		// tipX scales with width and midY with height, so the same fraction applies on both axes.
		this.tipX = width * a / 100000.0f;
		this.halfTipX = tipX * 1.0f / 2.0f;
		// With width 100 and a at 50000, tipX is 50 and centerX is 75.
		this.centerX = (this.tipX + width) / 2.0f;
		this.midY = a * height / 100000.0f;
		this.halfBottomY = midY * 1.0f / 2.0f;
		this.bottomY = (midY + height) / 2.0f;
	}
}
