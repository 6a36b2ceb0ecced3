/*
 * recompute() clamps the adjustment and turns it into a horizontal offset and a proportional text
 * inset. getPaths() draws four points: the top edge starts offset from the left and the bottom
 * edge ends offset from the right. Both getters only read those fields, so recompute() must run
 * after any size change.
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
 * The "parallelogram" preset: the top edge is shifted right by adj (in 1/100000 of the shorter
 * side).
 */
public class ParallelogramGeometry extends Geometry {
	private double adjust = 25000d;
	private double offset;
	private double insetX;
	private double insetY;

	public ParallelogramGeometry() {
	}

	public ParallelogramGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void recompute() {
		double ss = Math.min(width, height);
		// The cap lets offset reach the full width, and a zero side forces maxAdjust, a and offset
		// to 0. Example: width 200 and height 100 give maxAdjust 200000; adj 25000 then gives
		// offset 25 and q ≈ 0.135.
		double maxAdjust = ss > 0 ? 100000 * width / ss : 0;
		double a = Math.max(0, Math.min(maxAdjust, adjust));
		offset = ss * a / 100000;
		// The text box shrinks with the slant: from 1/12 of the size up to half of it.
		double q = maxAdjust > 0 ? (1 + 5 * a / maxAdjust) / 12 : 1d / 12;
		insetX = q * width;
		insetY = q * height;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) insetX, (int) insetY, (int) (width - insetX), (int) (height - insetY));
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(0, height));
		path.addCommand(new LineTo(offset, 0));
		path.addCommand(new LineTo(width, 0));
		path.addCommand(new LineTo(width - offset, height));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
}
