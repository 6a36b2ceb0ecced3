/*
 * Traces a plus-shaped cross as one closed twelve-vertex outline. onPositionSet clamps a single
 * adjustment and works out how far each arm is inset from the box corners. toPathData builds the
 * outline from those cached insets, so it must follow onPositionSet; otherwise every inset is
 * still zero.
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

public class CrossGeometry extends PathNode {

	/**
	 * The adjustment is in 100000ths of the shorter side, so the default insets each arm by a
	 * quarter of it.
	 */
	private double adjustment = 25000;

	private double armOffset;

	private double bottomY;

	private double innerLeftX;
	private double rightX;
	private double innerBottomY;
	private double topY;
	private double leftX;

	public CrossGeometry(double adjustment) {
		this();
		this.adjustment = adjustment;
	}

	public CrossGeometry() {
	}

	public CrossGeometry(Map<String, Double> map) {
		this();
		final Double adj = map.get("adj");
		if (adj != null)
			this.adjustment = adj;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();
		// The walk starts on the left arm's upper edge, runs across the top arm, then the right,
		// bottom and left arms, and every inner corner lies armOffset in from two edges.
		path1.addCommand(new MoveTo(0, this.armOffset));// .............0
		path1.addCommand(new LineTo(this.armOffset, this.armOffset));// 1
		path1.addCommand(new LineTo(this.armOffset, 0));// ............2
		path1.addCommand(new LineTo(this.innerLeftX, 0));// ...........3
		path1.addCommand(new LineTo(this.innerLeftX, this.armOffset));// 4
		path1.addCommand(new LineTo(this.x, this.armOffset));// ........5
		path1.addCommand(new LineTo(this.x, this.innerBottomY));// .....6
		path1.addCommand(new LineTo(this.innerLeftX, this.innerBottomY));// 7
		path1.addCommand(new LineTo(this.innerLeftX, this.y));// .......8
		path1.addCommand(new LineTo(this.armOffset, this.y));// .........9
		path1.addCommand(new LineTo(this.armOffset, this.innerBottomY));// 10
		path1.addCommand(new LineTo(0, this.innerBottomY));// ..........11
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The 50000 cap keeps armOffset at or below half the shorter side, so innerLeftX never
		// falls left of armOffset. Example: x=200, y=100 and 25000 give armOffset 25, innerLeftX
		// 175 and innerBottomY 75.
		final double adj = this.adjustment < 0 ? 0 : this.adjustment > 50000 ? 50000 : this.adjustment;
		this.armOffset = adj * Math.min(this.x, this.y) / 100000;

		this.innerLeftX = this.x + 0 - this.armOffset;
		this.innerBottomY = this.y + 0 - this.armOffset;

		// positive when the shape is wider than tall
		final double delta = this.x + 0 - this.y;
		// When the box is wider than tall, the outer edge values are picked; otherwise the inset
		// ones. For x=200 and y=100 this gives topY 0, leftX 200, rightX 25 and bottomY 75.
		this.topY = delta > 0 ? 0 : this.armOffset;
		this.leftX = delta > 0 ? this.x : this.innerLeftX;
		this.rightX = delta > 0 ? this.armOffset : 0;
		this.bottomY = delta > 0 ? this.innerBottomY : this.y;
	}

}
