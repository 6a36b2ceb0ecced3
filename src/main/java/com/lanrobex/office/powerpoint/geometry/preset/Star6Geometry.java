/*
 * Builds a twelve-vertex star outline from a clamped inset adjustment and a horizontal stretch
 * factor. recompute() turns adjust into offsets dx and dy around the frame centre, places the side
 * tips at 30 degrees, and caches every coordinate. getPaths() and getTextBox() then only read the
 * cache. The text box spans the inner points from xInner to xOuter and from yInner to yOuter.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decagon-style shape built from two adjustments in 1/100000 units; recompute() must run after
 * width or height change, since getTextBox and getPaths only read the cached coordinates.
 */
public class Star6Geometry extends com.lanrobex.office.powerpoint.path.Geometry {
	/**
	 * adjust sets how far the inner points sit from the centre, in 1/100000, where 50000 means dx
	 * reaches hf; heightFactor scales the half-width and is never clamped.
	 */
	private double adjust = 28868;
	private double heightFactor = 115470;
	private double xInner, yInner, xOuter, yOuter, xLeft, yUpper, xRight,
			yLower, xLeftInner, xRightInner;

	public Star6Geometry() {
	}

	/**
	 * The values are stored as given; range handling happens only in recompute().
	 */
	public Star6Geometry(double adjustment, double hf) {
		this();
		this.adjust = adjustment;
		this.heightFactor = hf;
	}

	/**
	 * Missing keys keep the defaults, so an empty map gives the same shape as the no-argument
	 * constructor.
	 */
	public Star6Geometry(Map<String, Double> geometry) {
		this();
		Double adj = geometry.get("adj");
		if (adj != null)
			adjust = adj;
		Double hf = geometry.get("hf");
		if (hf != null)
			heightFactor = hf;
	}

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		return new com.lanrobex.office.powerpoint.drawing.Rect2((int) xInner,
				(int) yInner, (int) xOuter, (int) yOuter);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		// Six tips, at the top and bottom centre plus xLeft and xRight at height/4 and yLower,
		// alternate with six inner points around the centre.
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// Twelve vertices traced clockwise from the upper left, then closed.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(
				xLeft, height / 4));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftInner, yInner));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				width / 2, 0));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightInner, yInner));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRight, height / 4));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xOuter, height / 2));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRight, yLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightInner, yOuter));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				width / 2, height));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftInner, yOuter));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeft, yLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xInner, height / 2));
		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);
		return paths;
	}

	@Override
	public final void recompute() {
		// adjust 0-50000 距離 1/2 的比例
		final double adj;
		// Clamped to 0..50000, so dx never exceeds hf and dy never exceeds height/2.
		if (adjust < 0) {
			adj = 0;
		} else if (adjust > 50000) {
			adj = 50000;
		} else {
			adj = adjust;
		}
		// Half-width scaled by heightFactor; with width 200 and the default 115470 this gives
		// about 115.47.
		final double hf = width / 2 * heightFactor / 100000;

		// With hf 115.47 and width 200, xs0v30 is about 100, putting xLeft near 0 and xRight near
		// 200.
		final double xs0v30 = hf * Math.cos(Math.toRadians(30));
		xLeft = 0 + width / 2 - xs0v30;
		xRight = 0 + width / 2 + xs0v30;
		// yLower is three quarters of the height, mirroring the height/4 used for the upper side
		// tips.
		yLower = height / 4 + height / 2;
		// At the default 28868, with hf 115.47 and a height of 100, dx ≈ 66.7 and dy ≈ 28.9.
		final double dx = adj * hf / 50000;
		final double dy = adj * height / 2 / 50000;
		// The inner x points sit halfway between the centre and xInner or xOuter.
		final double dae = 1 * dx / 2;
		xInner = 0 + width / 2 - dx;
		xLeftInner = 0 + width / 2 - dae;
		xRightInner = 0 + width / 2 + dae;
		xOuter = 0 + width / 2 + dx;
		// With adj 50000 and height 100, dy is 50 and yInner is about 50 - 43.3 = 6.7.
		final double dyv60 = dy * Math.sin(Math.toRadians(60));
		// The inner y points sit dy times sin 60 degrees above and below the centre; with dy
		// 28.868 and a height of 100 they are about 25.0 and 75.0.
		yInner = 0 + height / 2 - dyv60;
		yOuter = 0 + height / 2 + dyv60;
		yUpper = 0 + height / 2 - dy;
	}
}
