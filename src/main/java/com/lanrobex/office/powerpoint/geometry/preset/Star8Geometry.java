/*
 * Builds a sixteen-vertex star outline. Eight tips, at the edge midpoints and at the 45-degree
 * points of the inscribed ellipse, alternate with eight inner points whose offsets dx and dy are
 * scaled by the clamped adjust. recompute() derives every coordinate from the frame centre and
 * caches it. getPaths() and getTextBox() only read that cache, so recompute() must run after any
 * change to the size or the adjustment.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Octagon-style outline with one adjustment in 1/100000 units; recompute() must run before the
 * getters.
 */
public class Star8Geometry extends com.lanrobex.office.powerpoint.path.Geometry {
	/**
	 * This is the inner-point distance in 1/100000, where 50000 puts the inner points at the full
	 * half-width and half-height; the default 37500 gives three quarters of that.
	 */
	private double adjust = 37500;
	/**
	 * xLeftUpper, xRightLower, yLeftUpper and yRightLower are the 45-degree tips; the other
	 * coordinates read by getPaths() are inner points.
	 */
	private double xTop, yTop, xRight, yRight, xLeftUpper, xRightLower, yLeftUpper, yRightLower, xLeftLower, yLeftLower, xRightLower2, yRightLower2, yBottom;

	public Star8Geometry() {
	}

	public Star8Geometry(double adjustment) {
		this();
		this.adjust = adjustment;
	}

	/**
	 * Only the "adj" key is read; any other key is ignored.
	 */
	public Star8Geometry(Map<String, Double> geometry) {
		this();
		Double adj = geometry.get("adj");
		if (adj != null)
			adjust = adj;
	}

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		// Integer text box from the adjusted points; the casts truncate fractions.
		return new com.lanrobex.office.powerpoint.drawing.Rect2((int) xTop, (int) yTop, (int) xRight, (int) yRight);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// Starts at the left-middle edge and runs clockwise through sixteen points before closing.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(0,
				height / 2));
		// The inner points sit v92 or v38 across and v93 or v39 down from the centre, placed
		// between the tips.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xTop, yLeftLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftUpper, yLeftUpper));

		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftLower, yTop));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				width / 2, 0));

		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightLower2, yTop));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightLower, yLeftUpper));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRight, yLeftLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				width, height / 2));

		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRight, yRightLower2));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightLower, yRightLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xRightLower2, yRight));

		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				width / 2, height));

		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftLower, yRight));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xLeftUpper, yRightLower));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(
				xTop, yRightLower2));

		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);
		return paths;
	}

	@Override
	public final void recompute() {
		// adjust 0-50000 距離 1/2 的比例
		final double adj;
		// Clamped to 0..50000, so dx and dy stay within the half-width and half-height.
		if (adjust < 0) {
			adj = 0;
		} else if (adjust > 50000) {
			adj = 50000;
		} else {
			adj = adjust;
		}

		// 0.707106781
		final double xl45 = width / 2 * Math.cos(Math.toRadians(45));
		xLeftUpper = 0 + width / 2 - xl45;
		xRightLower = 0 + width / 2 + xl45;
		// For a 200x100 frame the 45-degree tips sit at about 29.3 and 170.7 across and 14.6 and
		// 85.4 down.
		final double yl45 = height / 2 * Math.sin(Math.toRadians(45));
		yLeftUpper = 0 + height / 2 - yl45;
		yRightLower = 0 + height / 2 + yl45;
		// Default adj 37500 with width 200 gives dx = 75.
		final double dx = width / 2 * adj / 50000;
		final double dy = height / 2 * adj / 50000;
		// The constants act as fractions of dx or dy in 1/100000; with dx 75, v92 is about 69.3
		// and v38 about 28.7.
		final double v92 = 92388 * dx / 100000;
		final double v38 = 38268 * dx / 100000;
		// With a height of 100 and adj 37500, dy = 37.5, so yTop ≈ 50 - 34.6 = 15.4 and yLeftLower
		// ≈ 50 - 14.4 = 35.6.
		final double v93 = 92388 * dy / 100000;
		final double v39 = 38268 * dy / 100000;
		// getTextBox() reads xTop, yTop, xRight and yRight; for a 200x100 frame at the default,
		// the x pair comes to about 30.7 and 169.3.
		xTop = 0 + width / 2 - v92;
		xLeftLower = 0 + width / 2 - v38;
		xRightLower2 = 0 + width / 2 + v38;
		xRight = 0 + width / 2 + v92;
		yTop = 0 + height / 2 - v93;
		yLeftLower = 0 + height / 2 - v39;
		yRightLower2 = 0 + height / 2 + v39;
		yRight = 0 + height / 2 + v93;

		yBottom = 0 + height / 2 - dy;

	}
}
