/*
 * Draws one closed L-shaped outline with the path's default fill: a left bar innerWidth wide and a
 * bottom bar reaching up to innerHeight. onPositionSet caps the two adjustments at limits derived
 * from the box and turns them into the bar sizes. toPathData reads those fields, so onPositionSet
 * must run first.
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

public class FrameGeometry extends PathNode {

	/**
	 * adjustment1 sets the bottom bar's thickness and adjustment2 the left bar's width, both in
	 * hundred-thousandths of min(x, y).
	 */
	private double adjustment1 = 50000;
	private double adjustment2 = 50000;

	public FrameGeometry(double adjustment1, double adjustment2) {
		this();
		this.adjustment1 = adjustment1;
		this.adjustment2 = adjustment2;
	}

	public FrameGeometry() {
	}
	
	public FrameGeometry(Map<String, Double> adjustments) {
		this();
		Double a1 = adjustments.get("adj1");
		if (a1 != null) {
			adjustment1 = a1;
		}
		Double a2 = adjustments.get("adj2");
		if (a2 != null) {
			adjustment2 = a2;
		}
	}

	private double maxAdjustment;

	private double maxAdjustment2;

	private double innerWidth;

	private double innerHeight;

	private double halfInnerWidth;

	private double midY;

	private double leftX;

	private double rightX;

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		// shape1 Path
		ShapePath shape1Path = new ShapePath();
		shape1Path.addCommand(new MoveTo(0, 0));
		shape1Path.addCommand(new LineTo(innerWidth, 0));
		shape1Path.addCommand(new LineTo(innerWidth, innerHeight));

		shape1Path.addCommand(new LineTo(x, innerHeight));
		shape1Path.addCommand(new LineTo(x, y));
		shape1Path.addCommand(new LineTo(0, y));
		shape1Path.addCommand(new CloseCommand());
		paths.add(shape1Path);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The caps let each bar reach the full side it spans: with x = 200, y = 100, the minimum
		// is 100, so adjustment1 may reach 100000 (bar as tall as y) and adjustment2 200000 (bar
		// as wide as x).
		maxAdjustment = y * 100000 / Math.min(x, y);
		maxAdjustment2 = x * 100000 / Math.min(x, y);

		// Negative adjustments are raised to 0, so a bar can shrink to nothing but never turn
		// inside out.
		double a1 = adjustment1 < 0 ? 0 : (adjustment1 > maxAdjustment ? maxAdjustment
				: adjustment1);
		double a2 = adjustment2 < 0 ? 0 : (adjustment2 > maxAdjustment2 ? maxAdjustment2
				: adjustment2);
		// Example continued: adjustment1 = adjustment2 = 50000 gives innerWidth 50 and innerHeight
		// 100 - 50 = 50.
		innerWidth = a2 * (Math.min(x, y)) / 100000;

		innerHeight = y + 0 - (a1 * (Math.min(x, y)) / 100000);
		halfInnerWidth = innerWidth * 1 / 2;
		midY = (innerHeight + y) / 2;

		double widthDiff = (x + 0) - y;
		leftX = widthDiff > 0 ? innerHeight : 0;
		rightX = widthDiff > 0 ? x : innerWidth;
	}
}
