/*
 * Builds an octagon: a rectangle of extent x by y with all four corners cut off by equal diagonal
 * cuts. onPositionSet clamps the adjustment to 0..50000 in 100000ths of the shorter side and
 * caches the cut coordinates. toPathData walks the eight vertices from those cached values.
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

public class CutCornerRectGeometry extends PathNode {

	private double adjustment = 29289.0;

	private double cornerSize;

	private double cutY;

	private double innerY;
	private double cutX;
	private double innerX;
	private double halfCorner;

	public CutCornerRectGeometry(double adjustment) {
		this();
		this.adjustment = adjustment;
	}

	public CutCornerRectGeometry() {
	}

	public CutCornerRectGeometry(Map<String, Double> map) {
		this();
		final Double adj = map.get("adj");
		if (adj != null)
			this.adjustment = adj;
	}

	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> paths = new ArrayList<>();
		ShapePath path1 = new ShapePath();
		// Each cut runs cornerSize along both axes, so the cut edges are at 45 degrees.
		path1.addCommand(new MoveTo(0, this.cornerSize));
		path1.addCommand(new LineTo(this.cornerSize, 0));
		path1.addCommand(new LineTo(this.cutX, 0));
		path1.addCommand(new LineTo(this.x, this.cornerSize));
		path1.addCommand(new LineTo(this.x, this.cutY));
		path1.addCommand(new LineTo(this.cutX, this.y));
		path1.addCommand(new LineTo(this.cornerSize, this.y));
		path1.addCommand(new LineTo(0, this.cutY));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public final void onPositionSet() {
		// The cap keeps cornerSize at or below half the shorter side. With x=200, y=100 and 50000,
		// cornerSize is 50 and cutY is 50, so the left and right edges shrink to single points.
		double adj = this.adjustment < 0 ? 0 : this.adjustment > 50000 ? 50000 : this.adjustment;
		this.cornerSize = adj * min(this.x, this.y) / 100000;

		this.cutX = this.x + 0 - this.cornerSize;
		this.cutY = this.y + 0 - this.cornerSize;
		// Example: a cornerSize of 40 gives halfCorner 20, innerX x-20 and innerY y-20.
		this.halfCorner = this.cornerSize * 1 / 2;
		this.innerX = this.x + 0 - this.halfCorner;
		this.innerY = this.y + 0 - this.halfCorner;
	}

}
