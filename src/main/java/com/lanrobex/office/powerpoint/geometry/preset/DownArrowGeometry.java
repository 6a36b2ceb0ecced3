/*
 * Computes a downward arrow from two adjust values. recompute clamps them and stores the shaft
 * edges, the top of the head and the bottom of the text box; getPaths and getTextBox only read
 * those fields, so recompute has to run first.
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
 * The "downArrow" preset: adj1 is the shaft width (in 1/100000 of the width), adj2 the head length
 * (in 1/100000 of the shorter side).
 */
public class DownArrowGeometry extends Geometry {
	private double adjust1 = 50000d;
	private double adjust2 = 50000d;
	private double shaftLeft;
	private double shaftRight;
	private double headTop;
	private double textBottom;

	public DownArrowGeometry() {
	}

	public DownArrowGeometry(Map<String, Double> avList) {
		this();
		Double adj1 = avList.get("adj1");
		if (adj1 != null) {
			this.adjust1 = adj1;
		}
		Double adj2 = avList.get("adj2");
		if (adj2 != null) {
			this.adjust2 = adj2;
		}
	}

	@Override
	public final void recompute() {
		double ss = Math.min(width, height);
		// The limit keeps the head length no greater than the full height. A zero side gives a
		// limit of 0 rather than a division by zero.
		double maxAdjust2 = ss > 0 ? 100000 * height / ss : 0;
		double a1 = Math.max(0, Math.min(100000, adjust1));
		double a2 = Math.max(0, Math.min(maxAdjust2, adjust2));
		double headLength = ss * a2 / 100000;
		double halfShaft = width * a1 / 200000;
		shaftLeft = width / 2 - halfShaft;
		shaftRight = width / 2 + halfShaft;
		headTop = height - headLength;
		// textBottom is where the head's left slant crosses x = shaftLeft. For 100 x 200 with the
		// defaults, headTop is 150, shaftLeft 25 and the head 50, so textBottom is 175; the guard
		// skips the division when the width is 0.
		textBottom = width > 0 ? headTop + shaftLeft * headLength / (width / 2) : headTop;
	}

	@Override
	public final Rect2 getTextBox() {
		return new Rect2((int) shaftLeft, 0, (int) shaftRight, (int) textBottom);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path = new Path2();
		// Starts at the left wing tip, runs up and over the shaft, out to the right wing and down
		// to the point at the bottom centre; close returns along the left slant.
		path.addCommand(new MoveTo(0, headTop));
		path.addCommand(new LineTo(shaftLeft, headTop));
		path.addCommand(new LineTo(shaftLeft, 0));
		path.addCommand(new LineTo(shaftRight, 0));
		path.addCommand(new LineTo(shaftRight, headTop));
		path.addCommand(new LineTo(width, headTop));
		path.addCommand(new LineTo(width / 2, height));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
}
