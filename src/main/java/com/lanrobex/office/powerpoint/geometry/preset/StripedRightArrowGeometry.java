/*
 * Builds a right-pointing arrow preceded by two thin bars, drawn as three closed subpaths of a
 * single Path2. adjust1 sets the body's thickness around the vertical centre, and adjust2 sets how
 * far the head reaches in from the right edge. The constructors only store the raw values.
 * recompute() clamps them against the current width and height and caches every corner coordinate
 * in fields. getPaths() and getTextBox() read only those fields, so recompute() must run after any
 * size change and before either of them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plaque-style shape made of two small bars and an arrow-like body, with two adjustments in
 * 1/100000 units.
 */
public class StripedRightArrowGeometry extends com.lanrobex.office.powerpoint.path.Geometry {

	// 預設為 50000
	private double adjust1 = 50000;
	private double adjust2 = 50000;
	/**
	 * Cached by recompute(): yMid and yBottom bound the bars and the body, xLeftInner is the
	 * body's left edge, xRightInner is the base of the head, and xRight is the right edge of the
	 * text box.
	 */
	private double xLeftInner, yMid, xRightInner, yBottom, xRight;
	private double maxAdjust2;
	
	public StripedRightArrowGeometry() {
	}

	/**
	 * Values are stored unclamped; recompute() applies the limits.
	 */
	public StripedRightArrowGeometry(double adj1, double adj2){
		this();
		adjust1 = adj1;
		adjust2 = adj2;
	}
	
	/**
	 * Reads "adj1" and "adj2"; missing keys keep 50000.
	 */
	public StripedRightArrowGeometry(Map<String, Double> geometry) {
		this();
		// A null map throws a NullPointerException here, because get is called on it directly.
		Double adj = geometry.get("adj1");
		if (adj != null)
			adjust1 = adj;
		adj = geometry.get("adj2");
		if (adj != null)
			adjust2 = adj;
	}

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		// The int casts truncate, so a coordinate of 15.625 becomes 15.
		return new com.lanrobex.office.powerpoint.drawing.Rect2((int) xLeftInner, (int) yMid, (int) xRight, (int) yBottom);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// Three closed subpaths go into one Path2: two bars scaled by the shorter side, then the
		// main body.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(0, yMid));

		// The first bar is 1/32 of the shorter side wide; on a 200 by 100 shape it spans x 0 to
		// 3.125.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(Math.min(width, height)/32, yMid));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(Math.min(width, height)/32, yBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(0, yBottom));
		mainPath.addCommand(new CloseCommand());
		
		// The second bar spans 2/32 to 4/32 of the shorter side, 6.25 to 12.5 in the same example,
		// leaving a one-bar gap after the first.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(Math.min(width, height)*2/32, yMid));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(Math.min(width, height)*4/32, yMid));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(Math.min(width, height)*4/32, yBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(Math.min(width, height)*2/32, yBottom));
		mainPath.addCommand(new CloseCommand());
		
		// The body starts at xLeftInner, which is 15.625 in the same example, again one bar width
		// past the second bar.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(xLeftInner, yMid));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightInner, yMid));
		// The head always rises to y 0 and drops to the full height, so its span ignores adjust1
		// and only the body thickness changes.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightInner, 0));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(width, height / 2));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightInner, height));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightInner, yBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xLeftInner, yBottom));
		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);
		return paths;
	}

	@Override
	public final void recompute() {
		// Upper bound for adjust2 depends on the aspect ratio; width 200 and height 100 gives
		// 168750. Zero width and height give NaN.
		maxAdjust2 = 84375 * width / Math.min(width, height);
		
		final double adj1;
		// adjust1 is clamped to 0..100000, so dy is at most height/2 and yMid stays at or below 0.
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 100000) {
			adj1 = 100000;
		} else {
			adj1 = adjust1;
		}
		
		
		final double adj2;
		if (adjust2 < 0) {
			adj2 = 0;
		} else if (adjust2 > maxAdjust2) {
			adj2 = maxAdjust2;
		} else {
			adj2 = adjust2;
		}
		
		
		// Fixed at 5/32 of the shorter side, so it does not move with either adjustment.
		xLeftInner = Math.min(width, height) * 5/32;
		
		// The default 50000 on a 200 by 100 shape gives dx 50, so the head base xRightInner sits
		// at 150.
		final double dx = adj2 * Math.min(width, height) / 100000;
		
		xRightInner = 0 + width - dx;
		// With adj1 50000 and height 100, dy is 25, so yMid is 25 and yBottom is 75.
		final double dy = adj1 * height / 2 / 100000;
		yMid = 0 + height / 2 - dy;
		yBottom = 0 + height / 2 + dy;
		// Scales dx by the share of the half-height that dy covers; it is 0 when height is 0.
		final double dx_ = dy * dx / (height / 2); 
		// width minus dx_ is where the head's upper slant crosses y = yMid, so the text box stops
		// at the outline; the defaults on 200 by 100 give dx_ 25 and xRight 175.
		xRight = 0 + width - dx_;
		
	}
}
