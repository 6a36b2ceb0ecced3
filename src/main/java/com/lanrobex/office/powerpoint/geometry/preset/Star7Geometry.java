/*
 * Builds a fourteen-vertex star outline that alternates outer tips, placed at offsets dx and dy
 * from the centre, with inner points at the smaller offsets ddx and ddy. adjust1 is clamped and
 * sets the ratio of inner to outer offsets. adjust2 and adjust3 scale the horizontal and vertical
 * extents. recompute() derives and caches every coordinate, and getPaths() and getTextBox() only
 * read them, so recompute() must run after any change to the size or the adjustments.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.path.CloseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cross-like shape with one clamped inset and two free scale factors, all in 1/100000 units.
 */
public class Star7Geometry extends com.lanrobex.office.powerpoint.path.Geometry {
	/**
	 * adjust1 is the inner-point ratio, where 50000 means the inner points reach the outer
	 * offsets; adjust2 and adjust3 scale half the width and half the height in 1/100000.
	 */
	private double adjust1 = 34601;
	private double adjust2 = 102572;
	private double adjust3 = 105210;
	private double xOuterLeft, yLeftTop, xInnerLeft, xLeftMid, xLeftTop, yMidTop,
			xCenterTop, yCenterLeft, xOuterTop, yOuterLeft, xRightTop;

	public Star7Geometry() {
	}

	public Star7Geometry(double adjustment1, double adjustment2, double adjustment3) {
		this();
		this.adjust1 = adjustment1;
		this.adjust2 = adjustment2;
		this.adjust3 = adjustment3;
	}

	/**
	 * Keys "hf" and "vf" fill adjust2 and adjust3; missing keys leave the defaults.
	 */
	public Star7Geometry(Map<String, Double> geometry) {
		this();
		Double adj = geometry.get("adj");
		if (adj != null)
			adjust1 = adj;
		Double hf = geometry.get("hf");
		if (hf != null)
			adjust2 = hf;
		Double vf = geometry.get("vf");
		if (vf != null)
			adjust3 = vf;
	}

	/**
	 * These are more cached coordinates, written together with the fields above by recompute().
	 */
	private double xRightMid, yRightBottom, yLeftBottom, yBottomCenter, xTopRight, xBottomRight, xCenterRight,
			yCenterRight, xOuterRight;

	@Override
	public final com.lanrobex.office.powerpoint.drawing.Rect2 getTextBox() {
		// Integer text box from the inset points; the casts truncate fractions.
		return new com.lanrobex.office.powerpoint.drawing.Rect2((int) xCenterTop, (int) yCenterLeft, (int) xCenterRight, (int) yCenterRight);
	}

	@Override
	public final List<com.lanrobex.office.powerpoint.path.Path2> getPaths() {
		List<com.lanrobex.office.powerpoint.path.Path2> paths = new ArrayList<com.lanrobex.office.powerpoint.path.Path2>();
		com.lanrobex.office.powerpoint.path.Path2 mainPath = new com.lanrobex.office.powerpoint.path.Path2();
		// One closed outline alternating outer points (dx, dy) and inset points (ddx, ddy).
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.MoveTo(xOuterLeft, yLeftBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xOuterTop, yOuterLeft));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xLeftMid, yLeftTop));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xTopRight, yCenterLeft));
		// The top tip is pinned to y 0 instead of being derived from dy, so it stays on the frame
		// edge whatever adjust3 is.
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(width / 2, 0));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xBottomRight, yCenterLeft));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xLeftTop, yLeftTop));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xOuterRight, yOuterLeft));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightTop, yLeftBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xCenterRight, yCenterRight));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xRightMid, yRightBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(width / 2, yBottomCenter));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xInnerLeft, yRightBottom));
		mainPath.addCommand(new com.lanrobex.office.powerpoint.path.LineTo(xCenterTop, yCenterRight));
		mainPath.addCommand(new CloseCommand());
		paths.add(mainPath);
		return paths;
	}

	@Override
	public final void recompute() {
		final double adj;
		// Only adjust1 is clamped to 0..50000; adjust2 and adjust3 are used unbounded, so large
		// values can push points outside the frame.
		if (adjust1 < 0) {
			adj = 0;
		} else if (adjust1 > 50000) {
			adj = 50000;
		} else {
			adj = adjust1;
		}
		// Half extents scaled by the factors; with width 200 and the default adjust2, dx is about
		// 102.57.
		final double dx = width / 2 * adjust2 / 100000;
		// dy and yCenter come from the same formula, so they are equal, and the vertical centre
		// moves with adjust3; the default 105210 on a height of 100 puts it at about 52.6.
		final double dy = height / 2 * adjust3 / 100000;
		// 垂直中心，依 adjust3 縮放
		final double yCenter = height / 2 * adjust3 / 100000;

		// The constants act as fractions of dx or dy in 1/100000; 97493 of 102.57 is about 100, so
		// xOuterLeft lands near 0 for width 200.
		xOuterLeft = 0 + width / 2 - 97493 * dx / 100000;
		xLeftMid = 0 + width / 2 - 78183 * dx / 100000;
		xInnerLeft = 0 + width / 2 - 43388 * dx / 100000;
		xRightMid = 0 + width / 2 + 43388 * dx / 100000;
		xLeftTop = 0 + width / 2 + 78183 * dx / 100000;
		xRightTop = 0 + width / 2 + 97493 * dx / 100000;

		// With a height of 100 and the default adjust3, dy ≈ 52.6, so yLeftTop ≈ 52.6 - 32.8 =
		// 19.8, yLeftBottom ≈ 64.3 and yRightBottom ≈ 100.0.
		yLeftTop = 0 + yCenter - 62349 * dy / 100000;
		yLeftBottom = 0 + yCenter + 22252 * dy / 100000;
		yRightBottom = 0 + yCenter + 90097 * dy / 100000;

		// At adj 50000 the inset points reach the outer radius, and at 0 they collapse onto the
		// centre.
		final double ddx = dx * adj / 50000;
		final double ddy = adj * dy / 50000;

		// The inner x points use the same fractions as the outer ones, scaled by ddx; with a width
		// of 200 the defaults give ddx ≈ 102.57 * 34601 / 50000 ≈ 71.0, so xCenterTop ≈ 100 - 55.5
		// = 44.5.
		xOuterTop = 0 + width / 2 - 97493 * ddx / 100000;
		xCenterTop = 0 + width / 2 - 78183 * ddx / 100000;
		xTopRight = 0 + width / 2 - 43388 * ddx / 100000;
		xBottomRight = 0 + width / 2 + 43388 * ddx / 100000;
		xCenterRight = 0 + width / 2 + 78183 * ddx / 100000;
		xOuterRight = 0 + width / 2 + 97493 * ddx / 100000;

		yCenterLeft = 0 + yCenter - 90097 * ddy / 100000;
		yOuterLeft = 0 + yCenter - 22252 * ddy / 100000;
		yCenterRight = 0 + yCenter + 62349 * ddy / 100000;
		yBottomCenter = 0 + yCenter + ddy;
		yMidTop = 0 + yCenter - ddy;
	}
}
