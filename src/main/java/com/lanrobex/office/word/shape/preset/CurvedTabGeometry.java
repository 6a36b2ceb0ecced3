/*
 * Computes a four-sided outline from a single adjustment in 100000ths of min(x, y). The outline
 * runs from the bottom-left corner up to the top edge, across to the top-right corner, and back
 * down to the bottom. onPositionSet clamps the adjustment against a cap that grows with the aspect
 * ratio and caches the coordinates. toPathData uses radius and insetX, so it must run after
 * onPositionSet.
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

import static java.lang.Math.min;

public class CurvedTabGeometry extends PathNode {

	private double maxAdjustment;

	private double adjustment = 25000;

	private double adjustedY;
	private double radius;

	private double lowerY;
	private double insetX;
	private double innerX;
	private double halfInset;
	private double curveX;
	private double leftX;
	private double curveY;
	private double curveInnerX;
	private double offsetX;
	private double curveInnerY;

	public CurvedTabGeometry(double adjustment) {
		this();
		this.adjustment = adjustment;
	}

	public CurvedTabGeometry() {
	}

	public CurvedTabGeometry(Map<String, Double> map) {
		this();
		final Double adj = map.get("adj");
		if (adj != null)
			this.adjustment = adj;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();
		path1.addCommand(new MoveTo(0, this.y));
		// The top edge starts radius in from the left, and the bottom edge ends radius in from the
		// right, so both slanted sides have the same horizontal run.
		path1.addCommand(new LineTo(this.radius, 0));
		path1.addCommand(new LineTo(this.x, 0));
		path1.addCommand(new LineTo(this.insetX, this.y));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// Example: x=300 and y=100 give a cap of 300000, which lets radius grow to the full width
		// of 300.
		this.maxAdjustment = this.x * 100000 / min(this.x, this.y);
		// limit the range of Adjustment
		final double tempadjustment = this.adjustment < 0 ? 0 : this.adjustment > this.maxAdjustment ? this.maxAdjustment : this.adjustment;

		// With x=300, y=100 and 25000: offsetX = 12.5 and radius = 25. The outline is then
		// (0,100), (25,0), (300,0), (275,100).
		this.offsetX = min(this.x, this.y) * tempadjustment / 200000;
		this.radius = min(this.x, this.y) * tempadjustment / 100000;
		this.innerX = this.x + 0 - this.offsetX;
		this.insetX = this.x + 0 - this.radius;
		this.halfInset = this.insetX * 1 / 2;
		this.leftX = this.x + 0 - this.halfInset;
		this.curveX = this.x / 2 * tempadjustment / this.maxAdjustment;
		// dCurve runs from 1/12 when the adjustment is zero up to (5+1)/12 = 1/2 when it is at the
		// cap.
		final double dCurve = (5 * tempadjustment / this.maxAdjustment + 1) / 12;
		this.curveX = this.x * dCurve / 1;
		this.curveY = this.y * dCurve / 1;
		this.curveInnerX = this.x + 0 - this.curveX;
		this.curveInnerY = this.y + 0 - this.curveY;
		// A zero radius makes the quotient infinite for positive x and y, and the clamp turns that
		// into y. The x=300 example gives 100*150/25 = 600, which is clamped to 100, so lowerY =
		// 0.
		final double unclampedY = this.y * (this.x / 2) / this.radius;
		this.adjustedY = unclampedY < 0 ? 0 : unclampedY > this.y ? this.y : unclampedY;
		this.lowerY = this.y + 0 - this.adjustedY;

	}

}
