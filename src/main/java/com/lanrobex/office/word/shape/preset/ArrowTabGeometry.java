/*
 * Builds one closed outline: a horizontal band whose right end widens into a point and whose left
 * end has a notch. onPositionSet clamps the two adjustments and caches coordinates from the extent
 * x by y, and toPathData reads those cached fields. onPositionSet must run first, because until
 * then every cached coordinate is still zero. The first adjustment sets the band height as a share
 * of y, and the second sets the point's depth in 100000ths of min(x, y).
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

public class ArrowTabGeometry extends PathNode {

	private double maxAdjustment;

	private double adjustmentOne = 50000;

	private double adjustmentTwo = 50000;

	private double upperY;

	private double rightX;
	private double notchX;
	private double mirroredNotchX;
	private double lowerY;

	public ArrowTabGeometry(double adjustmentOne, double adjustmentTwo) {
		this();
		this.adjustmentOne = adjustmentOne;
		this.adjustmentTwo = adjustmentTwo;
	}

	public ArrowTabGeometry() {
	}

	/**
	 * A key absent from the map leaves its default of 50000 in place.
	 */
	public ArrowTabGeometry(Map<String, Double> map) {
		this();
		final Double adj1 = map.get("adj1");
		if (adj1 != null)
			this.adjustmentOne = adj1;
		final Double adj2 = map.get("adj2");
		if (adj2 != null)
			this.adjustmentTwo = adj2;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();
		path1.addCommand(new MoveTo(0, this.upperY));
		path1.addCommand(new LineTo(this.rightX, this.upperY));
		path1.addCommand(new LineTo(this.rightX, 0));
		// The point's tip sits on the right edge at half height, and the shoulders at rightX reach
		// the full 0..y height.
		path1.addCommand(new LineTo(this.x, this.y / 2));
		path1.addCommand(new LineTo(this.rightX, this.y));
		path1.addCommand(new LineTo(this.rightX, this.lowerY));
		path1.addCommand(new LineTo(0, this.lowerY));
		// The notch tip at notchX mirrors the point's depth in proportion to the band height.
		path1.addCommand(new LineTo(this.notchX, this.y / 2));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The cap scales with the aspect ratio so that dx2 can reach the full width: for x=200 and
		// y=100 it is 200000, giving dx2 = 200.
		this.maxAdjustment = this.x * 100000 / min(this.x, this.y);
		// limit the range of Adjustments
		final double tempadjustment1 = this.adjustmentOne < 0 ? 0 : this.adjustmentOne > 100000 ? 100000 : this.adjustmentOne;
		final double tempadjustment2 = this.adjustmentTwo < 0 ? 0 : this.adjustmentTwo > this.maxAdjustment ? this.maxAdjustment
				: this.adjustmentTwo;

		// Example with x=200, y=100 and both adjustments at 50000: dx2 = 50 and dy1 = 25, so
		// rightX = 150 and the band runs from y 25 to 75.
		final double dx2 = tempadjustment2 * min(this.x, this.y) / 100000;
		final double dy1 = tempadjustment1 * this.y / 200000;

		this.rightX = this.x + 0 - dx2;
		this.upperY = this.y / 2 + 0 - dy1;
		this.lowerY = this.y / 2 + dy1 - 0;

		// dx1 is dx2 scaled by dy1/(y/2); the example gives 25*50/50 = 25, so the notch reaches 25
		// into the left end.
		final double dx1 = dy1 * dx2 / (this.y / 2);
		this.notchX = dx1;
		this.mirroredNotchX = this.x + 0 - dx1;
	}

}
