/*
 * Draws a trapezoid as one closed path. The bottom edge spans the full width, and the top edge is
 * pulled in from both sides by the same offset. recompute() clamps the single adjustment and
 * caches that offset and the text-box insets; getPaths() and getTextBox() only read them, so
 * recompute() must run first after any size change.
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
 * The "trapezoid" preset: the top edge is narrowed on both sides by adj (in 1/100000 of the shorter
 * side), the bottom edge spans the whole width.
 */
public class TrapezoidPresetGeometry extends Geometry {
	private double adjust = 25000d;
	private double offset;
	private double insetX;
	private double insetY;

	public TrapezoidPresetGeometry() {
	}

	public TrapezoidPresetGeometry(Map<String, Double> avList) {
		this();
		Double adj = avList.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void recompute() {
		double ss = Math.min(width, height);
		// At the cap, offset reaches half the width and the top edge collapses to a point; for
		// example, 200 by 100 gives maxAdjust 100000 and offset 100.
		double maxAdjust = ss > 0 ? 50000 * width / ss : 0;
		double a = Math.max(0, Math.min(maxAdjust, adjust));
		offset = ss * a / 100000;
		// The insets grow linearly up to a third of each side at the cap; the default 25000 on 200
		// by 100 gives insetX about 16.7.
		insetX = maxAdjust > 0 ? width / 3 * a / maxAdjust : 0;
		insetY = maxAdjust > 0 ? height / 3 * a / maxAdjust : 0;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) insetX, (int) insetY, (int) (width - insetX), (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.addCommand(new MoveTo(0, height));
		path.addCommand(new LineTo(offset, 0));
		path.addCommand(new LineTo(width - offset, 0));
		path.addCommand(new LineTo(width, height));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
}
